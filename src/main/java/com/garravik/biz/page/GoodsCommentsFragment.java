/*
 * Shows a goods item's comments in a list that is filled page by page over Volley.
 * onActivityCreated reads goods_id from the arguments, gets the request queue, binds the adapter
 * and requests page 0. loadPage posts the page request, and CommentsResponseListener passes the
 * reply to parseComments. parseComments maps each JSON comment onto an OrderItemBean, appends it
 * to the shared comments list and hands the whole list to the adapter. initViews must run before a
 * reply is parsed, because parseComments uses the adapter that initViews creates.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.db.orm.OrderItemBean;
import com.garravik.biz.page.adapter.GoodsCommentAdapter;
import com.garravik.biz.page.customview.MyListView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝评价
 *
 */
public class GoodsCommentsFragment extends BaseFragment {

    private MyListView listView;
    private String goodsId;

    private RequestQueue requestQueue;
    /**
     * Holds the comments of every page parsed so far; nothing here clears it, so each new page is
     * added after the earlier ones.
     */
    private List comments = new ArrayList();

    private GoodsCommentAdapter commentsAdapter;

    private ImageLoader imageLoader;

    /**
     * Replaced for each comment that has comment_pics, so after parsing it holds only the pictures
     * of the last such comment.
     */
    private ArrayList commentPics;

    /**
     * Built once with the fragment and reused by every loadPage request.
     */
    private Response.Listener responseListener = new CommentsResponseListener(this);
    private Response.ErrorListener errorListener = new CommentsErrorListener(this);

    /**
     * Expects a JSON object with string keys statusCode and statusMsg; a malformed body or a
     * missing key throws JSONException, which is printed and stops parsing at that point. For any
     * code but "200" the toast shows the message followed by the code, e.g. statusMsg "error" and
     * statusCode "500" show "error500".
     */
    protected void parseComments(final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusCode = jsonObject.getString("statusCode");
            String statusMsg = jsonObject.getString("statusMsg");
            if (statusCode.equals("200")) {
                if (jsonObject.has("data")) {
                    // getJSONArray throws if data is present but is not an array, so nothing from
                    // this reply is appended.
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Each loaded page is appended to the comments shown so far.
                    if(data != null && data.length() > 0) {
                        OrderItemBean comment;
                        JSONObject o;
                        for(int i=0; i<data.length(); i++) {
                            // The bean's fields carry comment data: comment_id goes to quantity,
                            // content to name, create_time to color, owner_header to pic, owner_id
                            // to status, owner_nick_name to remark and score to count; code
                            // reading these beans has to use the same mapping.
                            comment = new OrderItemBean();
                            o = (JSONObject) data.get(i);
                            if(o.has("comment_id")) {
                                long commentId = o.getInt("comment_id");
                                comment.setQuantity((int) commentId);
                            }
                            if(o.has("comment_pics")) {
                                commentPics = new ArrayList();
                                JSONArray pics = o.getJSONArray("comment_pics");
                                GoodsPicBean goodsPic;
                                JSONObject p;
                                for(int j=0; j<pics.length(); j++) {
                                    goodsPic = new GoodsPicBean();
                                    p = (JSONObject) pics.get(j);
                                    // detail_url is stored through setThumbUrl and miniature_url
                                    // through setPicUrl.
                                    if(p.has("detail_url")) {
                                        String detail_url = p.getString("detail_url");
                                        goodsPic.setThumbUrl(detail_url);
                                    }
                                    if(p.has("miniature_url")) {
                                        String miniature_url = p.getString("miniature_url");
                                        goodsPic.setPicUrl(miniature_url);
                                    }
                                    // A picture entry with neither key is still added, with both
                                    // URLs left unset.
                                    commentPics.add(goodsPic);
                                }
                                comment.setOptions(commentPics);
                            }
                            if(o.has("content")) {
                                String name = o.getString("content");
                                comment.setName(name);
                            }
                            if(o.has("create_time")) {
                                String time = o.getString("create_time");
                                comment.setColor(time);
                            }
                            if(o.has("owner_header")) {
                                JSONObject header = o.getJSONObject("owner_header");
                                GoodsPicBean pic = new GoodsPicBean();
                                if(header.has("detail_url")) {
                                    String detail_url = header.getString("detail_url");
                                    pic.setThumbUrl(detail_url);
                                }
                                if(header.has("miniature_url")) {
                                    String miniature_url = header.getString("miniature_url");
                                    pic.setPicUrl(miniature_url);
                                }
                                comment.setPic(pic);
                            }
                            if(o.has("owner_id")) {
                                long ownerId = o.getInt("owner_id");
                                comment.setStatus((int) ownerId);
                            }
                            if(o.has("owner_nick_name")) {
                                String nickName = o.getString("owner_nick_name");
                                comment.setRemark(nickName);
                            }
                            if(o.has("score")) {
                                int score = o.getInt("score");
                                comment.setCount(score);
                            }
                            comments.add(comment);
                        }
                    }
                    // Runs whenever data is present, even for an empty array, so the adapter
                    // always receives the full accumulated list.
                    commentsAdapter.setData(comments);
                }
            } else {
                ToastUtils.show(getActivity(), statusMsg+statusCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Depends on the view returned by onCreateView, so it can only run once that view exists,
        // as it does from onActivityCreated.
        listView = (MyListView) getView().findViewById(ResourceIds.getViewId("mlv_list"));
        commentsAdapter = new GoodsCommentAdapter(getActivity(), this);
        listView.setAdapter(commentsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a goods_id argument goodsId stays null and is still put into the request
        // parameters.
        if(getArguments() != null && getArguments().containsKey("goods_id")) {
            goodsId = getArguments().getString("goods_id");
        }
        requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        initViews();
        // Requests the first page; page indexes start at 0.
        loadPage(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("shop_prds_list"), null);
    }

    /**
     * Queues a request only when the network is available; otherwise it shows a toast and sends
     * nothing. The index is sent as a decimal string, e.g. 2 becomes "2".
     */
    public void loadPage(int pageIndex) {
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            Map params = new HashMap();
            params.put("platform", AppConfig.platform);
            params.put("session_id", AppConfig.currentMember.getSessionId());
            params.put("goods_id", goodsId);
            params.put("page_idx", pageIndex+"");

            String url = AppConfig.GOODS_COMMENTS_URL;

            PostRequest postRequest = new PostRequest(params, url, responseListener, errorListener);
            requestQueue.add(postRequest);
        } else {
            ToastUtils.show(getActivity(), "当前网络不可用");
        }
    }
}
