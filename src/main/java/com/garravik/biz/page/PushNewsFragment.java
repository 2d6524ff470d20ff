/*
 * Screen that lists server messages page by page in a pull-to-refresh list and lets the user
 * delete them. onActivityCreated gets the request queue, wires the views and the adapter, then
 * loads page 0. Pull gestures and deletes send POST requests tagged with this fragment, and the
 * listener fields route their replies to parseMessages or handleDeleteResponse. parseMessages owns
 * pageIndex and the items list and hands the merged list to the adapter.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.customview.ListViewCompat;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNewsFragment extends BaseFragment {

	private ListViewCompat listView;
	PullToRefreshScrollView refreshView;
	private NewsAdapter adapter;
	private ImageView backButton;

	/**
	 * Last page loaded; it is reset to 0 on a reload and raised by one only when a pull-up page
	 * returns items.
	 */
	int pageIndex = 0;
	/**
	 * Written by DeleteResultListener with the outcome of the latest delete reply.
	 */
	boolean lastDeleteSucceeded = false;
	private List items = new ArrayList();
	private RequestQueue requestQueue;

	/**
	 * List requests and delete requests share this listener, so network errors are never shown on
	 * screen.
	 */
	private Response.ErrorListener errorListener = new NewsErrorListener(this);

	
	Response.Listener downListener = new NewsPullDownListener(this);

	private Response.Listener deleteListener = new DeleteResultListener(this);
	
	
	Response.Listener upListener = new NewsPullUpListener(this);
	
	/**
	 * 从服务器请求消息
	 */
	void requestMessages(Response.Listener listener, int pageIndex) {
		// The listener passed in decides how the reply is merged: downListener reloads the list
		// and upListener appends to it.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("page_idx", pageIndex + "");
			PostRequest request = new PostRequest(params,
					AppConfig.baseUrl + "/api/v1/app/msg_list", listener, errorListener);
			// The tag lets onDestroy cancel this request if the fragment goes away before the
			// reply arrives.
			request.setTag(this);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}

	}

	/**
	 * Asks the server to delete one message; the reply goes to handleDeleteResponse.
	 */
	void deleteMessage(Long msgId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("msg_id", msgId);
			// The reply goes to deleteListener, which also stores the handler's result in
			// lastDeleteSucceeded.
			requestQueue.add(new PostRequest(params, AppConfig.baseUrl + "/api/v1/app/delete_msg",
					deleteListener, errorListener).setTag(this));
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * 解析消息结果
	 * 
	 * @param result
	 * @param order
	 */
	void parseMessages(String result, SortOrder order) {

		try {
			JSONObject jsonObject = new JSONObject(result);
			// Both statusCode and statusMsg are required; a missing key throws JSONException,
			// which is caught below and leaves the list untouched.
			String status = jsonObject.getString("statusCode");
			String message = jsonObject.getString("statusMsg");
			if (TextUtils.equals(status, "200")) {

				JSONArray data = jsonObject.getJSONArray("data");

				List tempList = new ArrayList();
				// Each entry becomes a NewsItem, and a missing key leaves that one field null
				// instead of failing the whole page.
				for (int i = 0; i < data.length(); i++) {
					NewsItem tempItem = new NewsItem(this);
					JSONObject object = data.getJSONObject(i);

					tempItem.title = object.has("title") ? object
							.getString("title") : null;

					tempItem.msgId = object.has("msg_id") ? object
							.getLong("msg_id") : null;

					tempItem.content = object.has("content") ? object
							.getString("content") : null;

					tempItem.createTime = object.has("create_time") ? object
							.getString("create_time") : null;
					tempList.add(tempItem);
				}

			 
					// A DOWN reply replaces the list and rewinds pageIndex, while an UP reply
					// appends. With pageIndex 1, an UP page of 10 items makes it 2, but an empty
					// UP page leaves it at 1, so the next pull-up asks for the same page.
					if (order==SortOrder.DOWN) {
						pageIndex = 0;
						items.clear();
					} else if (order==SortOrder.UP && tempList.size() > 0) {
						// 当有数据返回时，才把当前索引值加1
						pageIndex++;
					}
					items.addAll(tempList);

					adapter.setItems(items);
	 
			} else {
				// Status 1001 clears the stored members and blanks the current member's session id
				// without a toast; any other status except 200 shows the server's statusMsg.
				if(status.equals("1001"))
				{
				   //清空数据库，并初始化session_id为空
					MemberDao db=new MemberDao();
					db.clearMembers();
					AppConfig.currentMember.setSessionId("");
				}
				else
				{
					ToastUtils.show(getActivity(), message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理删除消息返回信息
	 * 
	 * @param result
	 */
	boolean handleDeleteResponse(String result) {
		boolean needRefresh=false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("statusCode");
			String message = jsonObject.getString("statusMsg");
			// On status 200 the method returns true and reloads page 0 through downListener, which
			// drops any pages added earlier by pull-ups.
			if (TextUtils.equals(status, "200")) {
				needRefresh=true;
				ToastUtils.show(getActivity(), "删除成功");
				//删除完成后，刷新列表；
				requestMessages(downListener, 0);
			} else {
				ToastUtils.show(getActivity(), message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return needRefresh;

	}

	/**
	 * Must run after onCreateView, because every lookup goes through getView().
	 */
	private void initViews() {
		backButton = (ImageView) getView().findViewById(
				ResourceIds.getViewId("iv_more_back"));
		backButton.setOnClickListener(new NewsBackClickListener(this));

		listView = (ListViewCompat) getView().findViewById(
				ResourceIds.getViewId("lv_news"));

		refreshView = (PullToRefreshScrollView) getView().findViewById(
				ResourceIds.getViewId("pullscrollview"));
		// Pull down reloads the first page, pull up loads the next one.
		refreshView.setMode(Mode.BOTH);
		// The (false, true) proxy sets the labels of the pull-up footer, and (true, false) sets
		// those of the pull-down header.
		refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开加载更多...");

		// 设置下拉刷新文本
		refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开加载更多...");

		refreshView.setOnRefreshListener(new NewsRefreshListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here: the queue must exist before requestMessages runs, and initViews must
		// find listView before setAdapter.
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		initViews();
		adapter = new NewsAdapter(this);
		listView.setAdapter(adapter);
		requestMessages(downListener, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceIds.getLayoutId("news"), null);
	}

	@Override
	public void onDestroy() {
		// Cancels every request tagged with this fragment, so a late reply does not reach
		// parseMessages after the fragment is destroyed.
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

}
