/*
 * Shows one talk post with its author, text, up to six pictures, praise state and a paged comment
 * list, and lets the member praise it, comment on it or delete it. Each server call has the same
 * shape: check the network, build a form map with platform, talk_id and usually session_id, then
 * queue a PostRequest tagged with this fragment. Response listeners are built around this
 * fragment, and each handle method parses a response string and branches on statusCode 200, 1001
 * or anything else. onActivityCreated reads the arguments, binds views and listeners, and then
 * populateViews fills the screen and asks for comment page 0. The article object is shared state:
 * praise and comment responses overwrite some of its fields, and goBack hands it back to the
 * caller.
 */
package com.garravik.biz.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.ArticleInfo;
import com.garravik.biz.db.orm.CommentInfo;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.customview.ResourceDialog;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable view by comparing the clicked view with the bound fields, so
 * a new button needs a field, a setOnClickListener call in bindListeners and a branch in onClick.
 */
public class ArticleDetailFragment extends BaseFragment implements View.OnClickListener {

	private ImageView backButton;
	private TextView reportButton;
	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private ImageView genderView;
	private TextView contentView;
	private ImageView praiseButton;
	private ImageView commentButton;
	/**
	 * These views show the article's image URLs in order, one URL per view; any URL after the
	 * sixth is not shown.
	 */
	private ImageView picView1, picView2, picView3, picView4, picView5, picView6;
	private TextView commentCountView;
	private ListView commentList;
	private CommentAdapter commentAdapter;
	private RequestQueue requestQueue;
	private ArticleInfo article;
	/**
	 * Read from the articalId argument and stays null when no arguments are given; loadComments,
	 * deleteTalk and the praise requests send it as talk_id through String.valueOf.
	 */
	Long articleId;// 文章id
	PullToRefreshScrollView pullRefreshView;// 下拉上拉刷新
	/**
	 * Read from the index argument and handed back unchanged by goBack.
	 */
	private int index = 0;
	/**
	 * Reset to 0 on a pull-down result, and raised by one only when a pull-up result brings at
	 * least one comment.
	 */
	int pageIndex = 0;
	/**
	 * Holds the comments of every page loaded so far; the same list object is passed to the
	 * adapter after each response.
	 */
	private List comments = new ArrayList();
	ResourceDialog commentDialog;

	/**
	 * Each listener is created once with this fragment and reused for every request of its kind,
	 * while errorListener is shared by all the requests below.
	 */
	Response.Listener commentListListener = new RefreshResponseListener(this);

	private Response.ErrorListener errorListener = new EmptyErrorListener(this);

	private Response.Listener saveCommentListener = new SaveCommentListener(this);

	private Response.Listener queryPraiseListener = new QueryPraiseListener(this);

	private Response.Listener savePraiseListener = new DetailSavePraiseListener(this);

	private Response.Listener cancelPraiseListener = new DetailCancelPraiseListener(this);

	Response.Listener detailListener = new DetailListener(this);

	private Response.Listener deleteTalkListener = new DeleteTalkListener(this);

	// 加载评论列表
	void loadComments(Response.Listener listener, int pageIndex) {
		// session_id is added only when it is non-null and non-empty, so the comment request still
		// goes out without a session; the pageIndex parameter shadows the field and is the value
		// that is sent.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/comment_list";
			HashMap map = new HashMap();
			if (AppConfig.currentMember.getSessionId() != null
					&& !TextUtils.isEmpty(AppConfig.currentMember.getSessionId()))
				map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("page_idx", String.valueOf(pageIndex));
			map.put("talk_id", String.valueOf(articleId));

			PostRequest jsonRequest = new PostRequest(map, url, listener,
					errorListener);

			// Tagging with this fragment lets onDestroy cancel every pending request at once
			// through cancelAll(this).
			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);
		} else {
			// With no network nothing is queued and no listener runs, so the screen keeps its
			// current state.
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	// 保存评论
	void saveComment(Long talkId, String commentContent) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/save_comment";
			HashMap map = new HashMap();
			// Unlike loadComments, session_id is put even when it is null, which a HashMap accepts
			// as a value.
			map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("talk_id", String.valueOf(talkId));
			map.put("comment_content", commentContent);

			PostRequest jsonRequest = new PostRequest(map, url,
					saveCommentListener, errorListener);

			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	// 处理评论返回结果
	void handleCommentResult(String response) {
		try {
			// If statusCode or statusMsg is missing, getString throws, the catch only prints the
			// trace, and no branch runs.
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			String statusMsg = jsonObject.getString("statusMsg");
			if (TextUtils.equals(statusCode, "200")) {
				ToastUtils.show(getActivity(), "评论成功");
				JSONObject object = jsonObject.getJSONObject("data");
				// As in handlePraiseResult, the counts, praise and comments of talk_info are
				// written onto article, which keeps its other fields for goBack.
				if (object.has("talk_info")) {
					JSONObject talkObject = object.getJSONObject("talk_info");
					if (talkObject.has("if_praise")) {
						// The if_praise text is stored as content, and populateViews compares it
						// with the text true to choose the praise icon.
						article.setContent(talkObject.getString("if_praise"));
					}
					if (talkObject.has("praise_cnt")) {
						article
								.setViewCount(Integer
										.valueOf(talkObject
												.getInt("praise_cnt")));
					}
					if (talkObject.has("report_cnt")) {
						article
								.setLikeCount(Integer
										.valueOf(talkObject
												.getInt("report_cnt")));
					}
					if (talkObject.has("praise_info")) {
						JSONObject praiseObject = talkObject
								.getJSONObject("praise_info");
						if (praiseObject.has("praise_member_nick_name")) {
							article
									.setShareUrl(praiseObject
											.getString("praise_member_nick_name"));
						}
					}
					if (talkObject.has("report_info")) {
						JSONArray reportArray = talkObject
								.getJSONArray("report_info");
						// The new list replaces article's related list outright, so an empty
						// report_info array leaves it empty; the nick name goes to createTime and
						// the text to userName.
						List reportList = new ArrayList();
						for (int i = 0; i < reportArray.length(); i++) {
							JSONObject reportObject = reportArray
									.getJSONObject(i);
							CommentInfo commentInfo = new CommentInfo();
							if (reportObject.has("report_nick_name")) {
								commentInfo.setCreateTime(reportObject
										.getString("report_nick_name"));
							}
							if (reportObject.has("report_content")) {
								commentInfo.setUserName(reportObject
										.getString("report_content"));
							}
							reportList.add(commentInfo);
						}
						article.setRelated(reportList);
					}
				}
				// 重新调取评论列表
				loadComments(commentListListener, 0);
				// The count is written at once from the updated likeCount (report_cnt), while the
				// reloaded comment list arrives later through commentListListener.
				commentCountView.setText("(" + article.getLikeCount() + ")");
			} else if (statusCode.equals("1001")) {
				Bundle args = new Bundle();
				args.putString(AppConfig.BUNDLE_KEY, "false");
				showPage("login", args, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Within this class it is reached only from handleQueryPraiseResult, when the query shows the
	 * talk is not yet praised.
	 */
	private void savePraise(Long talkId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/save_praise";
			HashMap map = new HashMap();
			map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("talk_id", String.valueOf(talkId));

			PostRequest jsonRequest = new PostRequest(map, url,
					savePraiseListener, errorListener);

			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	// 处理点赞返回结果
	@SuppressWarnings("rawtypes")
	void handlePraiseResult(String response, int ifPraise) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			String statusMsg = jsonObject.getString("statusMsg");
			if (TextUtils.equals(statusCode, "200")) {
				// The icon follows the ifPraise value the caller passes rather than the response:
				// 1 gives the pressed icon and any other value the plain one.
				if (ifPraise == 1) {
					praiseButton.setImageResource(ResourceIds.getDrawableId("lakesay_zan_press"));
				} else {
					praiseButton.setImageResource(ResourceIds.getDrawableId("lakesay_zan2"));
				}
				// A 200 response without data makes getJSONObject throw into the catch after the
				// icon has already changed.
				JSONObject object = jsonObject.getJSONObject("data");
				// The fields that talk_info carries are written onto article; the avatar, nick
				// name, content, pictures and member id stay for the viewer and goBack.
				if (object.has("talk_info")) {
					JSONObject talkObject = object.getJSONObject("talk_info");
					if (talkObject.has("if_praise")) {
						article.setContent(talkObject.getString("if_praise"));
					}
					if (talkObject.has("praise_cnt")) {
						article
								.setViewCount(Integer
										.valueOf(talkObject
												.getInt("praise_cnt")));
					}
					if (talkObject.has("report_cnt")) {
						article
								.setLikeCount(Integer
										.valueOf(talkObject
												.getInt("report_cnt")));
					}
					if (talkObject.has("praise_info")) {
						JSONObject praiseObject = talkObject
								.getJSONObject("praise_info");
						if (praiseObject.has("praise_member_nick_name")) {
							article
									.setShareUrl(praiseObject
											.getString("praise_member_nick_name"));
						}
					}
					if (talkObject.has("report_info")) {
						JSONArray reportArray = talkObject
								.getJSONArray("report_info");
						List reportList = new ArrayList();
						for (int i = 0; i < reportArray.length(); i++) {
							JSONObject reportObject = reportArray
									.getJSONObject(i);
							CommentInfo commentInfo = new CommentInfo();
							if (reportObject.has("report_nick_name")) {
								commentInfo.setCreateTime(reportObject
										.getString("report_nick_name"));
							}
							if (reportObject.has("report_content")) {
								commentInfo.setUserName(reportObject
										.getString("report_content"));
							}
							reportList.add(commentInfo);
						}
						article.setRelated(reportList);
					}
				}
			} else if (statusCode.equals("1001")) {
				Bundle args = new Bundle();
				args.putString(AppConfig.BUNDLE_KEY, "false");
				showPage("login", args, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 处理评论列表结果
	@SuppressWarnings("unchecked")
	void handleCommentListResult(String response, SortOrder dragDirection) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			String statusMsg = jsonObject.getString("statusMsg");
			if (TextUtils.equals(statusCode, "200")) {
				// data must be an array here, and every element becomes one CommentInfo; an
				// element without report_info still adds a row with its fields unset.
				JSONArray dataArray = jsonObject.getJSONArray("data");
				List commentList = new ArrayList();
				for (int i = 0; i < dataArray.length(); i++) {
					CommentInfo commentInfo = new CommentInfo();
					JSONObject commentObject = dataArray.getJSONObject(i);
					if (commentObject.has("report_info")) {
						JSONObject object = commentObject
								.getJSONObject("report_info");
						if (object.has("member_nick_name")) {
							// Nick name goes to createTime, comment text to userName, and the
							// avatar thumbnail URL to content, which is the mapping the adapter
							// receives.
							commentInfo.setCreateTime(object.getString("member_nick_name"));
						}
						if (object.has("comment_content")) {
							commentInfo.setUserName(object.getString("comment_content"));
						}

						if (object.has("member_pic")) {
							final JSONObject picObject = object
									.getJSONObject("member_pic");
							if (picObject.has("miniature_url")) {
								commentInfo.setContent(picObject
										.getString("miniature_url"));
							}
						}
					}
					commentList.add(commentInfo);
				}
				// Example: with pageIndex 1, an UP result of 10 comments makes pageIndex 2 and
				// appends 10 rows; a later UP result of 0 leaves it at 2. A DOWN result resets to
				// 0 and replaces the whole list, and any other direction appends without touching
				// pageIndex.
				if (dragDirection == SortOrder.DOWN) {
					pageIndex = 0;
					comments.clear();
				} else if (dragDirection == SortOrder.UP) {
					if (commentList.size() > 0) {
						pageIndex++;
					}
				}
				comments.addAll(commentList);
				// Handing over the accumulated list on every response lets the adapter show all
				// pages loaded so far, not just the last one.
				commentAdapter.setComments(comments);
			} else if (statusCode.equals("1001")) {
				Bundle args = new Bundle();
				args.putString(AppConfig.BUNDLE_KEY, "false");
				showPage("login", args, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The praise button starts here: this request only asks for the current state, and
	 * handleQueryPraiseResult reads the answer and decides between save and cancel.
	 */
	public void queryPraiseState(Long talkId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/query_praise_state";
			HashMap map = new HashMap();
			map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("talk_id", String.valueOf(talkId));

			PostRequest jsonRequest = new PostRequest(map, url,
					queryPraiseListener, errorListener);

			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);

		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}

	}

	// 处理查询点赞状态结果：已赞则取消，否则点赞
	@SuppressWarnings("rawtypes")
	void handleQueryPraiseResult(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			String statusMsg = jsonObject.getString("statusMsg");
			if (TextUtils.equals(statusCode, "200")) {
				JSONObject object = jsonObject.getJSONObject("data");
				// If suc is missing, neither request is sent; the text true cancels the praise and
				// any other text saves one. Both use the articleId field rather than a parameter.
				if (object.has("suc")) {
					if (object.getString("suc").equals("true")) {
						cancelPraise(articleId);
					} else {
						savePraise(articleId);
					}
				}
			} else if (statusCode.equals("1001")) {
				Bundle args = new Bundle();
				args.putString(AppConfig.BUNDLE_KEY, "false");
				showPage("login", args, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the possibly updated article, the original index and refresh as the boolean true to
	 * the page that opened this one.
	 */
	private void goBack() {
		Bundle args = new Bundle();
		args.putBoolean("refresh", true);
		args.putParcelable(AppConfig.BUNDLE_KEY, article);
		args.putInt("index", index);
		finishWithResult(args);
	}

	/**
	 * Within this class it is reached only from handleQueryPraiseResult, when the query shows the
	 * talk is already praised.
	 */
	private void cancelPraise(Long talkId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/cancel_praise";
			HashMap map = new HashMap();
			map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("talk_id", String.valueOf(talkId));

			PostRequest jsonRequest = new PostRequest(map, url,
					cancelPraiseListener, errorListener);

			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	// 处理删除结果
	void handleDeleteResult(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			String statusMsg = jsonObject.getString("statusMsg");
			if (TextUtils.equals(statusCode, "200")) {
				ToastUtils.show(getActivity(), "删除成功");
				Bundle args = new Bundle();
				// Here refresh is stored as a String, while goBack stores it as a boolean, and no
				// article or index is returned after a delete.
				args.putString("refresh", "refresh");
				finishWithResult(args);
			} else if (statusCode.equals("1001")) {
				Bundle args = new Bundle();
				args.putString(AppConfig.BUNDLE_KEY, "false");
				showPage("login", args, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 控件声明
	private void bindViews() {
		// getView() is non-null only after onCreateView has returned a view, which is why this
		// runs from onActivityCreated.
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_back"));
		reportButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_jubao"));
		avatarView = (ImageView) getView()
				.findViewById(ResourceIds.getViewId("lakesaydel_listitem_pic"));
		genderView = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_item_sex"));
		picView1 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic1"));
		picView2 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic2"));
		picView3 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic3"));
		picView4 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic4"));
		picView5 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic5"));
		picView6 = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_pic6"));
		praiseButton = (ImageView) getView().findViewById(ResourceIds.getViewId("lakesaydel_zan"));
		commentButton = (ImageView) getView()
				.findViewById(ResourceIds.getViewId("lakesaydel_comment"));
		pullRefreshView = (PullToRefreshScrollView) getView()
				.findViewById(ResourceIds.getViewId("lakesay_pullscrollview"));
		nameView = (TextView) getView().findViewById(ResourceIds.getViewId("lakesaydel_item_name2"));
		contentView = (TextView) getView().findViewById(ResourceIds.getViewId("lakesaydel_item_detail"));
		commentCountView = (TextView) getView().findViewById(ResourceIds.getViewId("lakesay_commentnum"));
		timeView = (TextView) getView().findViewById(ResourceIds.getViewId("lakesaydel_time"));
		commentList = (ListView) getView().findViewById(ResourceIds.getViewId("coment_list"));
		// The delete button shows only when the logged-in member id equals the article's member
		// id, compared as text, so a missing or long id simply does not match. When getMemberId()
		// is null the visibility is left as the layout sets it. This needs article to be set
		// before bindViews runs.
		if (AppConfig.currentMember.getMemberId() != null) {
			if (TextUtils.equals(String.valueOf(AppConfig.currentMember.getMemberId()), article.getCategory())) {
				reportButton.setVisibility(View.VISIBLE);
			} else {
				reportButton.setVisibility(View.GONE);
			}
		}
	}

	// 初始化点击监听器
	private void bindListeners() {
		backButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		picView1.setOnClickListener(this);
		picView2.setOnClickListener(this);
		picView3.setOnClickListener(this);
		picView4.setOnClickListener(this);
		picView5.setOnClickListener(this);
		picView6.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		// BOTH turns on pull-down at the top and pull-up at the bottom; the (false, true) proxy
		// sets the bottom footer labels and the (true, false) proxy sets the top header labels.
		pullRefreshView.setMode(Mode.BOTH);
		pullRefreshView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载...");
		pullRefreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		pullRefreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开加载更多...");
		pullRefreshView.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		pullRefreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		pullRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开加载更多...");
		pullRefreshView.setOnRefreshListener(new TalkCommentsRefreshListener(this));
	}

	// 绑定数据
	@SuppressWarnings("rawtypes")
	private void populateViews() {
		// With a null article no view is filled and no comment request is made.
		if (article != null) {
			// A null or empty avatar URL shows the default icon; the name, content and pictures
			// are shown either way.
			if (!TextUtils.isEmpty(article.getTitle())) {
				ImageLoader.getInstance().displayImage(article.getTitle(),
						avatarView);
			} else {
				avatarView.setImageResource(ResourceIds.getDrawableId("icon"));
			}

			if (!TextUtils.isEmpty(article.getAuthor())) {
				nameView.setText(article.getAuthor());
			} else {
				nameView.setText("无昵称");
			}
			if (!TextUtils.isEmpty(article.getCover())) {
				contentView.setText(article.getCover());
			}
			// Example: with 2 URLs, views 1 and 2 load images, view 3 keeps the visibility its
			// layout gives it, and views 4 to 6 are hidden. Each entry is cast to String, so every
			// element must be a String.
			if (article.getImages() != null && article.getImages().size() > 0) {
				List urls = article.getImages();
				if (urls.size() >= 1) {
					ImageLoader.getInstance().displayImage((String) urls.get(0),
							picView1);
				}
				if (urls.size() >= 2) {
					ImageLoader.getInstance().displayImage((String) urls.get(1),
							picView2);
				}
				if (urls.size() >= 3) {
					ImageLoader.getInstance().displayImage((String) urls.get(2),
							picView3);
				}
				if (urls.size() < 4) {
					picView4.setVisibility(View.GONE);
					picView5.setVisibility(View.GONE);
					picView6.setVisibility(View.GONE);
				}
				if (urls.size() >= 4) {
					ImageLoader.getInstance().displayImage((String) urls.get(3),
							picView4);
				}
				if (urls.size() >= 5) {
					ImageLoader.getInstance().displayImage((String) urls.get(4),
							picView5);
				}
				if (urls.size() >= 6) {
					ImageLoader.getInstance().displayImage((String) urls.get(5),
							picView6);
				}
			} else {
				picView1.setVisibility(View.GONE);
				picView2.setVisibility(View.GONE);
				picView3.setVisibility(View.GONE);
				picView4.setVisibility(View.GONE);
				picView5.setVisibility(View.GONE);
				picView6.setVisibility(View.GONE);
			}
			// getContent(), the if_praise flag, must not be null here, because equals is called on
			// it directly.
			if (article.getContent().equals("true")) {
				praiseButton.setImageResource(ResourceIds.getDrawableId("lakesay_zan_press"));
			} else {
				praiseButton.setImageResource(ResourceIds.getDrawableId("lakesay_zan2"));
			}
			if (!TextUtils.isEmpty(article.getSource())) {
				timeView.setText(article.getSource());
			}
			// String.valueOf never returns empty text, so this branch always runs and the count is
			// always written.
			if (!TextUtils.isEmpty(String.valueOf(article.getLikeCount()))) {
				commentCountView.setText("(" + article.getLikeCount() + ")");
			}
			// Comments are requested only after the header is filled, and only when article is
			// non-null.
			loadComments(commentListListener, 0);
		}
	}

	/**
	 * Reached from the report button, which bindViews shows only when the logged-in member owns
	 * the article; session_id is added only when present, as in loadComments.
	 */
	private void deleteTalk() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			final String url = AppConfig.baseUrl + "/api/v1/talk/delete_talk";
			HashMap map = new HashMap();
			if (AppConfig.currentMember.getSessionId() != null
					&& !TextUtils.isEmpty(AppConfig.currentMember.getSessionId()))
				map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			map.put("talk_id", String.valueOf(articleId));

			PostRequest jsonRequest = new PostRequest(map, url,deleteTalkListener, errorListener);

			jsonRequest.setTag(this);
			requestQueue.add(jsonRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Every picture view opens the same viewer with the whole article and pics_look 2, so which
	 * picture was tapped is not passed on.
	 */
	public void openPictureViewer() {
		Bundle args = new Bundle();
		args.putParcelable("lakeinfo", article);
		args.putInt("pics_look", 2);
		showPage("picture_look", args, true);
	}

	// 显示评论对话框
	public void showCommentDialog() {
		// A new dialog is built on each call and replaces the previous one in the field.
		commentDialog = new ResourceDialog(getActivity(),
				ResourceIds.getStyleId("CustomPingLunDialog"),
				ResourceIds.getLayoutId("dialog_custom_view"));
		commentDialog.getWindow().setGravity(Gravity.BOTTOM);
		// The width is set after show(): the window's attributes are read, set to the full display
		// width and written back, so the dialog anchored at the bottom spans the screen.
		commentDialog.show();
		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = commentDialog.getWindow()
				.getAttributes();
		// 获取屏幕的宽
		params.width = display.getWidth();
		commentDialog.getWindow().setAttributes(params);
		final EditText editText = (EditText) commentDialog
				.findViewById(ResourceIds.getViewId("et_dialog"));
		Button send = (Button) commentDialog.findViewById(ResourceIds.getViewId("id_comment_send"));
		// The send button's listener is given this fragment and the EditText, so the typed text is
		// read when send is pressed, not when the dialog opens.
		send.setOnClickListener(new SearchClickListener(this, editText));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The queue comes from the application context, not the activity, and this fragment's
		// requests are cleared by their tag in onDestroy.
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		// Arguments are read before bindViews and populateViews because both read article; with no
		// arguments, articleId and article stay null and index stays 0.
		if (getArguments() != null) {
			articleId = getArguments().getLong("articalId");
			article = (ArticleInfo) getArguments()
					.getParcelable("articleinfo");
			index = getArguments().getInt("index");
		}
		bindViews();
		bindListeners();
		// The adapter is attached before populateViews queues the first comment request, whose
		// result is given to the adapter.
		commentAdapter = new CommentAdapter(this, getActivity());
		commentList.setAdapter(commentAdapter);
		populateViews();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		} else if (v == reportButton) {
			deleteTalk();
		} else if (v == avatarView) {
			Bundle args = new Bundle();
			args.putString(AppConfig.BUNDLE_KEY,
					article.getCategory());
			showPage("member_detail", args, true);
		} else if (v == nameView) {
			Bundle args = new Bundle();
			args.putString(AppConfig.BUNDLE_KEY,
					article.getCategory());
			showPage("member_detail", args, true);
		} else if (v == picView1) {
			openPictureViewer();
		} else if (v == picView2) {
			openPictureViewer();
		} else if (v == picView3) {
			openPictureViewer();
		} else if (v == picView4) {
			openPictureViewer();
		} else if (v == picView5) {
			openPictureViewer();
		} else if (v == picView6) {
			openPictureViewer();
		} else if (v == praiseButton) {
			// Clicking praise never changes the state directly; it first queries it, and the
			// answer picks the save or cancel request.
			queryPraiseState(articleId);
		} else if (v == commentButton) {
			showCommentDialog();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, and SHOW_FORCED shows it when hidden, so
			// the dialog's EditText gets a keyboard without a tap.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent leaves attaching to the fragment machinery, and the root's
		// layout_ attributes are not applied.
		return inflater.inflate(ResourceIds.getLayoutId("article_detail").intValue(), null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Returning true consumes the back key, so goBack's finishWithResult replaces the default
		// back handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			goBack();
			b = true;
		}
		return b;
	}

	@Override
	public void onDestroy() {
		// Cancelling by tag drops every request this fragment queued, so no listener runs against
		// a destroyed fragment; super.onDestroy runs after that.
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

}
