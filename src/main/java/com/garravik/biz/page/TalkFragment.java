/*
 * Shows a pull-to-refresh list of talk posts and lets the user praise or comment on them, sending
 * every call as a PostRequest on a shared Volley queue tagged with the fragment. Small listener
 * classes route each JSON reply back into a handle*Result method, which reads statusCode and
 * statusMsg, updates the ArticleInfo objects in talks and notifies the adapter. onActivityCreated
 * must run before any request or handler, since it creates the queue, views and adapter they use.
 * A statusCode of "1001" means the session is no longer valid: most handlers open the login page,
 * while the list handler clears the stored member instead.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.ArticleInfo;
import com.garravik.biz.db.orm.CommentInfo;
import com.garravik.biz.page.customview.ResourceDialog;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkFragment extends BaseFragment implements View.OnClickListener {

	private TextView titleView;
	private ImageView chatButton;
	private ImageView favButton;
	PullToRefreshListView listView;
	private ArticleListAdapter adapter;
	private List talks = new ArrayList();
	/**
	 * Index of the last page loaded. A DOWN refresh sets it to 0, and an UP load raises it by one
	 * only when that load returns at least one talk.
	 */
	int pageIndex = 0;
	/**
	 * The talk last passed to loadTalkDetail; handlePraiseResult sends its praise or cancel-praise
	 * request for this id.
	 */
	private Long currentTalkId = -1L;
	/**
	 * Index into talks that the comment, cancel-praise and detail handlers update; no method of
	 * this class changes it from 0.
	 */
	int selectedPosition = 0;

	Response.Listener talkListListener = new TalkListResponseListener(this);

	private Response.ErrorListener errorListener = new TalkErrorListener(this);

	private Response.Listener commentListener = new TalkCommentResponseListener(this);

	ResourceDialog loadingDialog;

	/**
	 * The reply to loadTalkDetail goes through PraiseResponseListener to handlePraiseResult, which
	 * then toggles the praise.
	 */
	private Response.Listener detailListener = new PraiseResponseListener(this);
	private Response.Listener praiseListener = new SavePraiseListener(this);

	private Response.Listener cancelPraiseListener = new CancelPraiseListener(this);

	Response.Listener pullUpListener = new TalkPullUpResponseListener(this);
	private RequestQueue requestQueue;
	/**
	 * -1 means no member filter; onActivityCreated reads a "member_id" argument to list only that
	 * member's talks.
	 */
	private long memberId = -1L;

	private void initViews() {
		chatButton = (ImageView) getView().findViewById(
				ResourceIds.getViewId("iv_chatting"));
		favButton = (ImageView) getView().findViewById(
				ResourceIds.getViewId("iv_fav"));
		titleView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_select_title"));
		listView = (PullToRefreshListView) getView().findViewById(
				ResourceIds.getViewId("pull_lakesay_all_list"));
	}

	/**
	 * Posts a talk-list request for one page; responseListener decides how the reply is merged,
	 * for example talkListListener replaces the list. When offline, only a toast is shown and
	 * nothing is queued.
	 */
	void requestTalkList(Response.Listener responseListener,
			int pageIndex) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.baseUrl + "/api/v1/talk/talk_list";
			Map params = new HashMap();

			// session_id is left out when it is null or empty; the other requests in this class
			// always send it.
			if (AppConfig.currentMember.getSessionId() != null
					&& !TextUtils.isEmpty(AppConfig.currentMember
							.getSessionId())) {
				params.put("session_id", AppConfig.currentMember.getSessionId());
			}
			// member_id is added only when memberId was set from the arguments, e.g. 42 is sent as
			// "42".
			if (memberId != -1) {
				params.put("member_id", "" + memberId);
			}
			params.put("platform", AppConfig.platform);
			params.put("page_idx", String.valueOf(pageIndex));

			PostRequest mRequest = new PostRequest(params, url, responseListener,
					errorListener);
			// The tag lets onDestroy cancel every pending request of this fragment at once.
			mRequest.setTag(this);
			requestQueue.add(mRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Posts a comment for talkId; the reply goes through TalkCommentResponseListener, which
	 * dismisses loadingDialog before handleCommentResult runs.
	 */
	void postComment(Long talkId, String commentContent) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.COMMENT_URL;
			Map params = new HashMap();

			params.put("session_id", AppConfig.currentMember.getSessionId());

			params.put("platform", AppConfig.platform);
			params.put("talk_id", String.valueOf(talkId));
			params.put("comment_content", commentContent);

			PostRequest mRequest = new PostRequest(params, url, commentListener,
					errorListener);
			mRequest.setTag(this);
			requestQueue.add(mRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * On status "200", updates the selected talk locally instead of reloading. The count is raised
	 * and the new comment is prepended, using the comment_content echoed in data, or "" if that
	 * key is missing.
	 */
	void handleCommentResult(String response) {
		JSONObject root;
		try {
			root = new JSONObject(response);

			String statusCode = root.getString("statusCode");
			String statusMsg = root.getString("statusMsg");

			if (TextUtils.equals(statusCode, "200")) {

				String commentTxt = "";
				JSONObject data = root.getJSONObject("data");
				if (data.has("comment_content")) {
					commentTxt = data.getString("comment_content");
				}

				// Any failure while updating the local talk is swallowed, so the success toast
				// still appears.
				try {
					ArticleInfo article = (ArticleInfo) talks
							.get(selectedPosition);
					// likeCount holds report_cnt from the list reply, so each posted comment adds
					// one, e.g. 3 becomes 4.
					article.setLikeCount(article.getLikeCount() + 1);
					List related = article.getRelated();
					CommentInfo b = new CommentInfo();
					String nickName = AppConfig.currentMember.getNickName();
					// Comment rows keep the author name in createTime and the text in userName,
					// the same layout used when report_info is parsed; "无昵称" is used when the
					// member has no nickname.
					if (nickName != null && !TextUtils.isEmpty(nickName)) {
						b.setCreateTime(nickName);
					} else {
						b.setCreateTime("无昵称");
					}
					b.setUserName(commentTxt);
					// Inserted at index 0 so the new comment is listed first.
					related.add(0, b);
					article.setRelated(related);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				ToastUtils.show(getActivity(), "评论成功");

			} else if (statusCode.equals("1001")) {
				// Opens the login page with BUNDLE_KEY set to "false"; the praise, cancel-praise
				// and detail handlers react to 1001 the same way.
				Bundle bundle = new Bundle();
				bundle.putString(AppConfig.BUNDLE_KEY, "false");
				openPage("login", bundle, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses one page of talks into new ArticleInfo objects and merges them into talks according
	 * to order. Only keys present in an item are copied, so missing ones stay unset on that
	 * ArticleInfo. A JSONException anywhere aborts the whole page and leaves talks unchanged.
	 */
	void handleTalkListResult(String response, SortOrder order) {
		JSONObject root;
		try {
			root = new JSONObject(response);

			String statusCode = root.getString("statusCode");
			String statusMsg = root.getString("statusMsg");

			if (TextUtils.equals(statusCode, "200")) {

				JSONArray data = root.getJSONArray("data");
				List temp = new ArrayList();
				for (int i = 0; i < data.length(); i++) {
					// ArticleInfo fields carry talk data: cover holds the talk text, source the
					// create time, category the member id, title the avatar thumbnail URL and
					// author the nickname.
					ArticleInfo article = new ArticleInfo();
					JSONObject m = data.getJSONObject(i);
					if (m.has("talk_id")) {
						article.setArticleId(m.getLong("talk_id"));
					}
					if (m.has("talk_detail")) {
						article.setCover(m.getString("talk_detail"));
					}
					if (m.has("create_time")) {
						article.setSource(m.getString("create_time"));
					}
					if (m.has("member_id")) {
						// String.valueOf accepts member_id as either a JSON number or a string.
						article.setCategory(String.valueOf(m.get("member_id")));
					}
					if (m.has("member_header_pic")) {
						JSONObject category = m
								.getJSONObject("member_header_pic");
						if (category.has("miniature_url")) {
							article.setTitle(category
									.getString("miniature_url"));
						}
					}
					if (m.has("member_nick_name")) {
						article.setAuthor(m.getString("member_nick_name"));
					}
					// Full-size picture URLs go to images and thumbnail URLs to tags; an entry
					// that lacks one of the URLs makes the two lists differ in length.
					if (m.has("talk_pics")) {
						JSONArray images = m.getJSONArray("talk_pics");
						List urls = new ArrayList();
						List thumbanils = new ArrayList();
						for (int j = 0; j < images.length(); j++) {
							JSONObject image = images.getJSONObject(j);
							if (image.has("detail_url")) {
								urls.add(image.getString("detail_url"));
							}
							if (image.has("miniature_url")) {
								thumbanils.add(image.getString("miniature_url"));
							}
						}
						article.setImages(urls);
						article.setTags(thumbanils);
					}
					// status goes to url, if_praise to content, praise_cnt to viewCount, the
					// praiser's nickname to shareUrl and report_cnt to likeCount.
					if (m.has("status")) {
						article.setUrl(m.getString("status"));
					}
					if (m.has("if_praise")) {
						article.setContent(m.getString("if_praise"));
					}
					if (m.has("praise_cnt")) {
						article.setViewCount(m.getInt("praise_cnt"));
					}

					if (m.has("praise_info")) {
						JSONObject category = m.getJSONObject("praise_info");
						if (category.has("praise_member_nick_name")) {
							article.setShareUrl(category
									.getString("praise_member_nick_name"));
						}
					}
					if (m.has("report_cnt")) {
						article.setLikeCount(m.getInt("report_cnt"));
					}

					// Each report_info entry becomes a CommentInfo with the nickname in createTime
					// and the comment text in userName, the layout handleCommentResult also
					// follows.
					if (m.has("report_info")) {
						JSONArray images = m.getJSONArray("report_info");
						List reportList = new ArrayList();
						for (int j = 0; j < images.length(); j++) {
							JSONObject image = images.getJSONObject(j);
							CommentInfo b = new CommentInfo();
							if (image.has("report_nick_name")) {
								b.setCreateTime(image
										.getString("report_nick_name"));
							}
							if (image.has("report_content")) {
								b.setUserName(image.getString("report_content"));
							}
							reportList.add(b);
						}
						article.setRelated(reportList);
					}
					temp.add(article);
				}

				// DOWN replaces the list starting from page 0. UP appends, and pageIndex moves on
				// only for a non-empty page: at pageIndex 2, ten results make it 3, while an empty
				// page keeps it at 2. Any other order appends without touching pageIndex.
				if (order == SortOrder.DOWN) {
					pageIndex = 0;
					talks.clear();
				} else if (order == SortOrder.UP) {
					if (temp.size() > 0) {
						pageIndex++;
					}
				}
				talks.addAll(temp);
				adapter.setData(talks);
			} else if (statusCode.equals("1001")) {
				// A 1001 here clears stored members and blanks the session id instead of opening
				// login, so the next list request is sent without session_id.
				new MemberDao().clearMembers();
				AppConfig.currentMember.setSessionId("");
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setupListView() {
		favButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		// BOTH enables pull-down and pull-up. getLoadingLayoutProxy(false, true) sets the pull-up
		// (end) labels, and (true, false) sets the pull-down (start) labels.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多...");

		listView.setOnRefreshListener(new TalkListRefreshListener(this));
	}

	/**
	 * Sends the praise request for talkId; praiseListener handles its reply.
	 */
	private void requestPraise(Long talkId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.PRAISE_URL;
			Map params = new HashMap();

			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("talk_id", String.valueOf(talkId));

			PostRequest mRequest = new PostRequest(params, url, praiseListener,
					errorListener);
			mRequest.setTag(this);
			requestQueue.add(mRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Handles the talk-detail reply started by loadTalkDetail. For a "200" status it sends a
	 * second request for currentTalkId; if there is no "suc" key, nothing further is sent.
	 */
	void handlePraiseResult(String response) {
		JSONObject root;
		try {
			root = new JSONObject(response);

			String statusCode = root.getString("statusCode");
			String statusMsg = root.getString("statusMsg");

			if (TextUtils.equals(statusCode, "200")) {
				JSONObject data = root.getJSONObject("data");
				// toggles the praise: cancels it when "suc" is "true", otherwise praises
				if (data.has("suc")) {
					if (data.getString("suc").equals("true")) {
						requestCancelPraise(currentTalkId);
					} else {
						requestPraise(currentTalkId);
					}
				}
			} else if (statusCode.equals("1001")) {
				Bundle bundle = new Bundle();
				bundle.putString(AppConfig.BUNDLE_KEY, "false");
				openPage("login", bundle, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the cancel-praise request for talkId; cancelPraiseListener receives the reply.
	 */
	private void requestCancelPraise(Long talkId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.baseUrl + "/api/v1/talk/cancel_praise";
			Map params = new HashMap();

			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("talk_id", String.valueOf(talkId));

			PostRequest mRequest = new PostRequest(params, url,
					cancelPraiseListener, errorListener);
			mRequest.setTag(this);
			requestQueue.add(mRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Overwrites the selected talk's praise flag, counts, praiser nickname and comment list from
	 * data.talk_info, then refreshes the adapter. Keys that are not present keep their old values,
	 * and the adapter is refreshed even when talk_info is missing.
	 */
	void handleCancelPraiseResult(String response) {
		JSONObject root;
		try {
			root = new JSONObject(response);

			String statusCode = root.getString("statusCode");
			String statusMsg = root.getString("statusMsg");

			if (TextUtils.equals(statusCode, "200")) {

				JSONObject data = root.getJSONObject("data");

				ArticleInfo article = (ArticleInfo) talks.get(selectedPosition);
				if (data.has("talk_info")) {
					JSONObject category = data.getJSONObject("talk_info");
					if (category.has("if_praise")) {
						article.setContent(category.getString("if_praise"));
					}
					if (category.has("praise_cnt")) {
						article.setViewCount(category.getInt("praise_cnt"));
					}

					if (category.has("report_cnt")) {
						article.setLikeCount(category.getInt("report_cnt"));
					}

					if (category.has("praise_info")) {
						JSONObject praise_info = category
								.getJSONObject("praise_info");
						if (praise_info.has("praise_member_nick_name")) {
							article.setShareUrl(praise_info
									.getString("praise_member_nick_name"));
						}
					}

					if (category.has("report_info")) {
						JSONArray images = category.getJSONArray("report_info");
						List reportList = new ArrayList();
						for (int j = 0; j < images.length(); j++) {
							JSONObject image = images.getJSONObject(j);
							CommentInfo b = new CommentInfo();
							if (image.has("report_nick_name")) {
								b.setCreateTime(image
										.getString("report_nick_name"));
							}
							if (image.has("report_content")) {
								b.setUserName(image.getString("report_content"));
							}
							reportList.add(b);
						}
						article.setRelated(reportList);
					}
				}

				adapter.notifyDataSetChanged();
			} else if (statusCode.equals("1001")) {
				Bundle bundle = new Bundle();
				bundle.putString(AppConfig.BUNDLE_KEY, "false");
				openPage("login", bundle, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses data.talk_info exactly as handleCancelPraiseResult does, copying each present field
	 * onto the talk at selectedPosition.
	 */
	final void handleDetailResult(String response) {
		JSONObject root;
		try {
			root = new JSONObject(response);

			String statusCode = root.getString("statusCode");
			String statusMsg = root.getString("statusMsg");

			if (TextUtils.equals(statusCode, "200")) {

				JSONObject data = root.getJSONObject("data");

				ArticleInfo article = (ArticleInfo) talks.get(selectedPosition);
				if (data.has("talk_info")) {
					JSONObject category = data.getJSONObject("talk_info");
					if (category.has("if_praise")) {
						article.setContent(category.getString("if_praise"));
					}
					if (category.has("praise_cnt")) {
						article.setViewCount(category.getInt("praise_cnt"));
					}

					if (category.has("report_cnt")) {
						article.setLikeCount(category.getInt("report_cnt"));
					}

					if (category.has("praise_info")) {
						JSONObject praise_info = category
								.getJSONObject("praise_info");
						if (praise_info.has("praise_member_nick_name")) {
							article.setShareUrl(praise_info
									.getString("praise_member_nick_name"));
						}
					}

					if (category.has("report_info")) {
						JSONArray images = category.getJSONArray("report_info");
						List reportList = new ArrayList();
						for (int j = 0; j < images.length(); j++) {
							JSONObject image = images.getJSONObject(j);
							CommentInfo b = new CommentInfo();
							if (image.has("report_nick_name")) {
								b.setCreateTime(image
										.getString("report_nick_name"));
							}
							if (image.has("report_content")) {
								b.setUserName(image.getString("report_content"));
							}
							reportList.add(b);
						}
						article.setRelated(reportList);
					}
				}

				adapter.notifyDataSetChanged();
			} else if (statusCode.equals("1001")) {
				Bundle bundle = new Bundle();
				bundle.putString(AppConfig.BUNDLE_KEY, "false");
				openPage("login", bundle, false);
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a result from a page opened from here. With "refresh" and BUNDLE_KEY, it copies the
	 * returned talk's praise count, praiser, comment count, comments and praise flag into talks at
	 * "index". With "refresh" alone, it reloads page 0.
	 */
	@Override
	public void onPageResult(Bundle args) {
		super.onPageResult(args);
		if (args != null) {
			if (args.containsKey("refresh")) {
				if (args.containsKey(AppConfig.BUNDLE_KEY)) {
					ArticleInfo article = (ArticleInfo) args
							.getParcelable(AppConfig.BUNDLE_KEY);
					int index = args.getInt("index");
					// index must point into the current talks list.
					ArticleInfo target = (ArticleInfo) talks.get(index);
					target.setViewCount(article.getViewCount());
					target.setShareUrl(article.getShareUrl());
					target.setLikeCount(article.getLikeCount());
					target.setRelated(article.getRelated());
					target.setContent(article.getContent());
					adapter.notifyDataSetChanged();
				} else {
					requestTalkList(talkListListener, 0);
				}
			}
		}
	}

	/**
	 * Records talkId_ as currentTalkId and posts a detail request; the reply reaches
	 * handlePraiseResult through detailListener.
	 */
	public void loadTalkDetail(Long talkId_) {
		currentTalkId = talkId_;
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.TALK_DETAIL_URL;
			Map params = new HashMap();

			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("talk_id", String.valueOf(talkId_));

			PostRequest mRequest = new PostRequest(params, url, detailListener,
					errorListener);
			mRequest.setTag(this);
			requestQueue.add(mRequest);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: the queue must exist before any request, initViews must run before
		// setupListView and the title code use its views, and the adapter must be set before the
		// first list reply calls setData.
		requestQueue = RequestQueueProvider
				.getRequestQueue(getActivity().getApplicationContext());
		if (getArguments() != null) {
			if (getArguments().containsKey("member_id")) {
				memberId = getArguments().getLong("member_id");
			}
		}
		initViews();

		// A member filter changes the title and hides the button that opens the publishing page.
		if (memberId != -1) {
			titleView.setText("我的话题");
			favButton.setVisibility(View.GONE);
		} else {
			titleView.setText("社区");
		}

		setupListView();
		adapter = new ArticleListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		requestTalkList(talkListListener, 0);
	}

	@Override
	public void onClick(View view) {
		if (view == favButton) {
			openPage("bbs_say_published", null, false);
		} else if (view == chatButton) {
			ToastUtils.show(getActivity(), "聊天功能正在开发中...");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(ResourceIds.getLayoutId("bbs"), null);
	}

	@Override
	public void onDestroy() {
		// Cancels every request tagged with this fragment so Volley delivers no replies to it
		// after destruction.
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

}
