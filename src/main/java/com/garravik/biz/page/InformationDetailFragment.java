/*
 * Shows one article with its paged comments and lets the user share it to WeChat. After setup,
 * onActivityCreated asks the comment list endpoint for page 0 with detailListener. parseArticle
 * turns each reply into the article bean and a list of comment beans. A first load replaces the
 * header and the list, while a pull-up reply, arriving through refreshListener, appends and
 * advances pageIndex, the counter shared with ArticlePullRefreshListener. The share buttons open a
 * bottom dialog, and the chosen target starts a ShareToWxThread that reads article and wxApi from
 * this fragment.
 */
package com.garravik.biz.page;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.db.orm.BannerBean;
import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.db.orm.ListingBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.adapter.CommentAdapter;
import com.garravik.biz.page.customview.DrawableCenterTextView;
import com.garravik.biz.page.customview.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.garravik.biz.config.AppConfig.COMMENT_LIST_URL;
import static com.garravik.biz.config.AppConfig.networkErrorMessage;
import static com.garravik.biz.config.AppConfig.platform;
import static com.garravik.biz.config.AppConfig.currentMember;

public class InformationDetailFragment extends BaseFragment implements View.OnClickListener {
private ImageView backView;
private DrawableCenterTextView commentButton;
private DrawableCenterTextView shareButton;
private MyListView commentList;
private  RequestQueue requestQueue;
/**
 * Package-private so ArticlePullRefreshListener can stop its refresh spinner.
 */
PullToRefreshScrollView pullRefreshScrollView;
private String articleId;
/**
 * Replace-mode listener: its replies reset pageIndex to 0 and redraw everything.
 */
private com.android.volley.Response.Listener detailListener =new ArticleLoadListener(this);
/**
 * Append-mode listener, used by ArticlePullRefreshListener for pages after the first.
 */
com.android.volley.Response.Listener refreshListener=new ArticleReloadListener(this) ;
private Response.ErrorListener errorListener = new ArticleErrorListener(this);
private ArrayList comments;
private CommentAdapter  commentAdapter;
/**
 * Rebuilt on every parsed reply; ShareToWxThread reads its id and description from here, so
 * sharing needs at least one parsed reply.
 */
ListingBean article;
private List pictures;
private TextView descriptionView;
private TextView yearView;
private TextView timeView;
private ImageView detailImage;
private TextView contentView;
private TextView commentCountView;
private ImageLoader imageLoader;
/**
 * Index of the last comment page merged into the list; 0 after a first load, raised by one per
 * parsed pull-up reply.
 */
int pageIndex;
private Dialog shareDialog;
private ImageView shareWxView;
private ImageView shareWxFriendView;
private TextView cancelShareView;
IWXAPI wxApi;
private void  refreshViews(){
	fillArticleData();
	updateCommentAdapter(true);
}
@Override
public View onCreateView(LayoutInflater inflater,
		@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_information_detail"), null);
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// The API is created and registered with the same app id before any share can call
	// isWXAppInstalled or sendReq.
	wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
	wxApi.registerApp("YOUR_WX_APP_ID");
	// Without an article_id argument, articleId stays null and is sent as such in every request.
	if (getArguments()!=null&&getArguments().containsKey("article_id")) {
		articleId=getArguments().getString("article_id");
	}
	requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
	imageLoader = ImageLoader.getInstance();
	// initViews needs getView(), which exists here because onCreateView has returned; listeners
	// are bound after it because they use the found views, and loading comes last because its
	// reply writes to them.
	initViews();
	bindClickListeners();
	loadComments(detailListener,0);
}
/**
 * Posts a request for one comment page; the reply goes to the given listener, which decides
 * whether to replace or append. With no network only a toast appears, no listener fires and
 * pageIndex stays unchanged.
 */
void loadComments(com.android.volley.Response.Listener listener, int pageIndex) {
	if(NetworkUtils.isNetworkAvailable(getActivity())){
	Map<String, String> params=new HashMap<String, String>();
	params.put("platform", platform);
	params.put("session_id", currentMember.getSessionId());
	params.put("article_id", articleId);
	// The page index is sent as a decimal string, e.g. 2 becomes "2".
	params.put("page_idx", pageIndex+"");
	String url =COMMENT_LIST_URL;
	PostRequest request=new PostRequest(params,url,listener,errorListener);
	requestQueue.add(request);
	}else{
		ToastUtils.show(getActivity(), networkErrorMessage);
	}
	
}
private void bindClickListeners() {
	backView.setOnClickListener(this);
	commentButton.setOnClickListener(this);
	shareButton.setOnClickListener(this);
}
private void initViews() {
	backView = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
	commentButton = (DrawableCenterTextView)getView().findViewById(ResourceIds.getViewId("draw_comment"));
	shareButton = (DrawableCenterTextView) getView().findViewById(ResourceIds.getViewId("draw_share"));
	commentList = (MyListView) getView().findViewById(ResourceIds.getViewId("my_listview"));
	pullRefreshScrollView = (PullToRefreshScrollView) getView().findViewById(ResourceIds.getViewId("my_pull_scrollview"));
	descriptionView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_des"));
	yearView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_year"));
	timeView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_time"));
	detailImage = (ImageView) getView().findViewById(ResourceIds.getViewId("img_detail"));
	contentView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_content"));
	commentCountView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comment_count"));
	commentAdapter = new CommentAdapter(getActivity());
	commentList.setAdapter(commentAdapter);
	commentList.setFocusableInTouchMode(false);
	commentList.setFocusable(false);
	commentList.setItemsCanFocus(true);
	setupPullRefresh();
}
@Override
public void onClick(View v) {
	// Handles both the page buttons and the share dialog's buttons, which showShareDialog also
	// wires to this fragment.
	if (v == backView) {
		goBack(null);
	}else if (v==commentButton) {
		Bundle bundle=new Bundle();
		bundle.putString("article_id", articleId);
		openPage("member_infor_comment", bundle, false);
	}else if (v==shareButton) {
		showShareDialog();
	}else if (v==shareWxView) {
		shareDialog.dismiss();
		try {
			// The image's drawable becomes the share thumbnail; if it is missing or not a
			// BitmapDrawable the cast throws, the catch absorbs it, and nothing is shared.
			shareToWx(1,((BitmapDrawable) detailImage.getDrawable()).getBitmap());
		} catch (Exception e) {}
	}
	else if (v==shareWxFriendView) {
		shareDialog.dismiss();
		try {
			shareToWx(0,((BitmapDrawable) detailImage.getDrawable()).getBitmap());
		} catch (Exception e) {}
	}
	else if (v==cancelShareView) {
		shareDialog.dismiss();
	}
}
private void setupPullRefresh() {
	// Only pulling up does anything: it loads the next page of comments.
	pullRefreshScrollView.setMode(Mode.PULL_FROM_END);
	pullRefreshScrollView.setOnRefreshListener(new ArticlePullRefreshListener(this));
}
private void  showShareDialog(){
	// The dialog and its three buttons are built once, on first use, and reused afterwards.
	if(shareDialog==null){
		shareDialog=new Dialog(getActivity(), ResourceIds.getStyleId("dialog_style"));
		View inflate=View.inflate(getActivity(), ResourceIds.getLayoutId("share_dialog"), null);
		shareWxView = (ImageView) inflate.findViewById(ResourceIds.getViewId("img_share_wx"));
		shareWxFriendView = (ImageView) inflate.findViewById(ResourceIds.getViewId("img_share_wx_friend"));
		cancelShareView = (TextView) inflate.findViewById(ResourceIds.getViewId("cancle_share"));
		shareWxView.setOnClickListener(this);
		shareWxFriendView.setOnClickListener(this);
		cancelShareView.setOnClickListener(this);
		shareDialog.setContentView(inflate);
		Window window=shareDialog.getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		// The dialog window sits at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		ViewGroup.LayoutParams lp=window.getAttributes();
		lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
	}
	shareDialog.show();
}
private void shareToWx(final int scene,final Bitmap bitmap) {
	// Without the app installed only a toast appears; otherwise the message is built and sent on a
	// separate thread.
	if (!wxApi.isWXAppInstalled()) {
		ToastUtils.show(getActivity(), "未安装微信");
	}else {
		try {
			new ShareToWxThread(this, bitmap, scene).start();
		} catch (Exception e) {
		}
	}
}
/**
 * Parses a reply of the form {statusCode, statusMsg, data}. Only statusCode "200" is processed;
 * any other code shows statusMsg followed by the code. Any exception, from malformed JSON to a
 * failing view update, is caught and ignored, leaving the views unchanged.
 */
protected void parseArticle(String result, boolean isRefresh) {
	try {
		JSONObject resultject=new JSONObject(result);
		String code = resultject.getString("statusCode");
		String msg = resultject.getString("statusMsg");
		if (code.equals("200")) {
			if(resultject.has("data")){
				JSONObject dataArray =resultject.getJSONObject("data");
				    // New lists on every reply, so the adapter receives only this reply's
				    // comments: the whole first page on a load, or just the new page on a pull-up.
				    comments= new ArrayList<BannerBean>();
				    article=new ListingBean();
				    pictures = new ArrayList<GoodsPicBean>();
				    // The numeric article id is kept in the bean's updateTime field;
				    // ShareToWxThread reads it back from there to build the share link.
				    if (dataArray.has("article_id")) {
				    	article.setUpdateTime(dataArray.getLong("article_id"));
					}
				    if (dataArray.has("article_name")) {
				    	article.setTitle(dataArray.getString("article_name"));
					}
				    // create_time goes into subtitle, which fillArticleData later splits into date
				    // and time.
				    if (dataArray.has("create_time")) {
				    	article.setSubtitle(dataArray.getString("create_time"));
					}
				    if (dataArray.has("article_details")) {
						article.setDescription(dataArray.getString("article_details"));
					}
					// Each picture's detail_url is stored as thumbUrl and miniature_url as picUrl;
					// fillArticleData shows the first picture's thumbUrl.
					if (dataArray.has("article_pics")) {
						JSONArray picArray=dataArray.getJSONArray("article_pics");
						for (int i = 0; i < picArray.length(); i++) {
							JSONObject itemObject=	(JSONObject) picArray.get(i);
							GoodsPicBean  picBean=new GoodsPicBean();
							if (itemObject.has("detail_url")) {
								picBean.setThumbUrl(itemObject.getString("detail_url"));
							}
							if (itemObject.has("miniature_url")) {
								picBean.setPicUrl(itemObject.getString("miniature_url"));
							}
							pictures .add(picBean);
						}
						article.setTags(pictures);
					}
					// The comment total is kept in the bean's level field and shown in the count
					// label.
					if (dataArray.has("comment_cnt")) {
				    	article.setLevel(dataArray.getInt("comment_cnt"));
					}
					
					// Comments, paging and every view update happen only when comment_info is
					// present; a reply without it updates neither the views nor pageIndex, so the
					// next pull-up asks for the same page again.
					if (dataArray.has("comment_info")) {
						JSONArray picArray=dataArray.getJSONArray("comment_info");
						if(picArray!=null&&picArray.length()>0){
						for (int i = 0; i < picArray.length(); i++) {
							// Comment fields map to BannerBean as comment_id to bannerId, nickname
							// to name, avatar to pic, text to link and create_time to target.
							BannerBean commentBean=new BannerBean();
							JSONObject itemObject=	picArray.getJSONObject(i);
							if (itemObject.has("comment_id")) {
								commentBean.setBannerId(itemObject.getLong("comment_id"));
							}
							if (itemObject.has("member_nick_name")) {
								commentBean.setName(itemObject.getString("member_nick_name"));
							}
							if (itemObject.has("member_header")) {
								JSONObject picObject=	itemObject.getJSONObject("member_header");
								GoodsPicBean  picBean=new GoodsPicBean();
								if (picObject.has("detail_url")) {
									picBean.setThumbUrl(picObject.getString("detail_url"));
								}
								if (picObject.has("miniature_url")) {
									picBean.setPicUrl(picObject.getString("miniature_url"));
								}
								commentBean.setPic(picBean);
							}
							
							if (itemObject.has("comment_content")) {
								commentBean.setLink(itemObject.getString("comment_content"));
							}
							if (itemObject.has("create_time")) {
								commentBean.setTarget(itemObject.getString("create_time"));
							}
							comments.add(commentBean);
						}
						}
						// An empty comment_info still reaches this point, so a pull-up with no
						// further comments still advances pageIndex while appending nothing.
						article.setImages(comments);
						// Append mode: from pageIndex 1, a successful pull-up makes it 2 and adds
						// the new comments below the old ones. Replace mode sets it to 0 and
						// redraws the article and the list.
						if (isRefresh) {
							pageIndex++;
							updateCommentAdapter(false);
						}else {
							pageIndex=0;
							refreshViews();
						}
						
					}
			}
	} else {
	ToastUtils.show(getActivity(), msg + code);
    }
	} catch (Exception e) {
	
    }
}
/**
 * true replaces the adapter's contents with comments; false appends them after the existing rows.
 */
private void updateCommentAdapter(boolean isRefresh) {
	if (isRefresh) {
		commentAdapter.setComments(comments);
	}else {
		commentAdapter.appendComments(comments);
	}
	
}
/**
 * Copies the parsed article into the header views; with no parsed article it does nothing.
 */
private void fillArticleData() {
	if(article!=null){
		String time=article.getSubtitle();
		// The first ten characters of create_time go to yearView and everything from index 11 to
		// timeView, skipping the character at index 10 between them. A value shorter than 11
		// characters makes substring throw; parseArticle's catch absorbs it, and the comment list
		// is then not updated.
		String date=time.substring(0, 10);
		String timeStr=time.substring(11);
		descriptionView.setText(article.getTitle());
		yearView.setText(date);
		timeView.setText(timeStr);
		contentView.setText(article.getDescription());
		// The label shows the comment_cnt value in brackets, for example 12 appears as (12).
		commentCountView.setText("全部评论("+article.getLevel()+")");
		// The first picture, when the article has one; without pictures getTags() is null or
		// empty and the image is left as laid out.
		if (article.getTags()!=null&&article.getTags().size()>0) {
		String picUrl=((GoodsPicBean)article.getTags().get(0)).getThumbUrl();
		imageLoader.displayImage(picUrl, detailImage);
		}
		
	}
	
}
@Override
public void onHiddenChanged(boolean hidden) {
	super.onHiddenChanged(hidden);
	// Each time the page is shown again, paging is reset and page 0 is reloaded in replace mode,
	// discarding any appended pages.
	if (!hidden) {
		pageIndex=0;
		loadComments(detailListener, 0);
	}
}
}
