/*
 * Lets the user type a comment on an article and post it. onCreateView inflates the layout, and
 * onActivityCreated then reads "article_id" from the arguments, gets the shared Volley queue,
 * finds the views and wires their clicks; the view lookups only work after the view exists, so
 * this order matters. A click on the commit text runs submitComment, which queues a POST request.
 * CommentResponseListener later passes the reply body to handleCommentResponse, while
 * CommentErrorListener shows the network error toast.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.garravik.biz.config.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
	
	private RequestQueue requestQueue;
	
	private EditText commentInput;
	private TextView commitText;
	private ImageView backButton;
	
	/**
	 * Both listeners are built when the fields initialise and keep a reference to this fragment,
	 * so every request shares the same two callbacks.
	 */
	private Response.Listener submitListener = new CommentResponseListener(this);
	private Response.ErrorListener submitErrorListener = new CommentErrorListener(this);
	
	/**
	 * Stays null if the arguments lack "article_id", and submitComment then sends that null value.
	 */
	private String articleId;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("article_id")) {
			articleId = getArguments().getString("article_id");
		}
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		
		// Views must be found first, because bindClickListeners calls methods on these fields.
		initViews();
		bindClickListeners();
	}
	
	private void bindClickListeners(){
		backButton.setOnClickListener(this);
		commitText.setOnClickListener(this);
	}
	
	/**
	 * Expects JSON with string fields statusCode and statusMsg; if either is missing, getString
	 * throws and the catch shows the failure toast. Only statusCode "200" with data.suc equal to
	 * "true" counts as success; for example
	 * {"statusCode":"200","statusMsg":"","data":{"suc":"true"}} shows the success toast and leaves
	 * the page. A "200" reply without data or suc shows nothing.
	 */
	void handleCommentResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("statusCode");
            String statusMsg = object.getString("statusMsg");
            if (statusCode.equals("200")) {
                if (object.has("data")) {
                    JSONObject json = object.getJSONObject("data");
                    if (json.has("suc")) {
                        if (json.getString("suc").equals("true")) {       	
                            ToastUtils.show(getActivity(), "操作成功");
                        	goBack(null);
                        } else {
                            ToastUtils.show(getActivity(), "操作失败");
                        }
                    }
                }
            } else {
                ToastUtils.show(getActivity(), "操作失败");
            }
        } catch (Exception e) {
            ToastUtils.show(getActivity(), "操作失败");
        }
    }
	
	/**
	 * A whitespace-only comment passes the empty check and is sent as is.
	 */
	private void submitComment(){
		// 检查评论内容
        if (commentInput.getText() == null || commentInput.getText().toString().equals("")
                || commentInput.getText().toString().length() <= 0) {
            ToastUtils.show(getActivity(), "请输入评论内容");
            return;
        }
        // 提交评论
        String comment = commentInput.getText().toString();
        // When offline, nothing is queued and only the toast is shown.
        if (NetworkUtils.isConnected(getActivity())) {
        	String reqUrl = AppConfig.URL_ADD_COMMENT;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("platform", AppConfig.platform);
            params.put("article_id", articleId);
            params.put("content", comment);
            // Requires AppConfig.currentMember to be non-null.
            params.put("session_id", AppConfig.currentMember.getSessionId());
            PostRequest request = new PostRequest(params, reqUrl, submitListener,
                    submitErrorListener);
            // The call returns at once; the outcome arrives later through submitListener or
            // submitErrorListener.
            requestQueue.add(request);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }
	}
	
	private void initViews(){
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		commitText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_commit"));
		commentInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_comment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_infor_comment"), null);
	}
	
	@Override
	public void onClick(View v) {
		// Compares by identity against the views found in initViews.
		if (v == backButton) {
			goBack(null);
		} else if (v == commitText){
			submitComment();
		}
	}
	
}
