/*
 * Edits the member's nickname. The input is prefilled from the nick_name argument. On confirm, the
 * trimmed text is posted with the session id and platform to the update_nick_name endpoint, but
 * only if it is non-empty and the network is up. The two listener fields are built once with this
 * fragment and reused for every submit. handleResponse parses the reply: on 200 it writes nickName
 * into AppConfig.currentMember, persists it through MemberDao and closes the page; 1001 opens
 * login, and any other code shows statusMsg.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the member's nickname (argument "nick_name" is the current one) and saves it on the
 * server and in the local member.
 */
public class MemberCenterPersonalDataUsernamePage extends BaseFragment implements View.OnClickListener {

	private RequestQueue requestQueue;
	private ImageView backButton;
	private TextView confirmView;
	private EditText nameInput;
	/**
	 * Set on each confirm tap and read again in handleResponse. A second tap before the reply
	 * arrives changes the value that gets saved locally.
	 */
	private String nickName;
	/**
	 * Created with this fragment at construction, so each request made by submitNickName shares
	 * the same pair of callbacks.
	 */
	private Response.Listener listener = new NickNameSaveListener(this);
	private Response.ErrorListener errorListener = new NickNameSaveErrorListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_personal_data_username"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		confirmView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm_username"));
		nameInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_username"));
		backButton.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// Without arguments the field starts empty; a missing nick_name key also leaves it empty.
		if (getArguments() != null) {
			nameInput.setText(getArguments().getString("nick_name"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack(null);
		} else if (v == confirmView) {
			// Trimmed before the emptiness check: "  Ann " is sent as "Ann", and input made only
			// of spaces becomes "" and shows the toast instead.
			nickName = nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				ToastUtils.show(getActivity(), "昵称不能为空");
			} else {
				submitNickName();
			}
		}
	}

	private void submitNickName() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("nick_name", nickName);
			// The endpoint is AppConfig.baseUrl followed by the fixed path, so it follows whatever
			// base the config holds.
			requestQueue.add(new PostRequest(params, AppConfig.baseUrl + "/api/v1/member/update_nick_name",
					listener, errorListener));
		} else {
			// Offline, nothing is sent and the page stays open with the typed text.
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * On "200" the new nickname replaces the member's and the page closes; "1001" opens login.
	 */
	void handleResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String statusCode = object.getString("statusCode");
			if (TextUtils.equals(statusCode, "200")) {
				ToastUtils.show(getActivity(), "修改成功");
				MemberDao memberDao = new MemberDao();
				// The in-memory member is updated first, so the MemberDao save on the next lines
				// stores the new name.
				AppConfig.currentMember.setNickName(nickName);
				memberDao.saveMember(AppConfig.currentMember);
				goBack(null);
			} else if (TextUtils.equals(statusCode, "1001")) {
				LoginNavigator.navigateToLogin(getActivity());
			} else {
				ToastUtils.show(getActivity(), object.getString("statusMsg"));
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or that lacks statusCode, is only printed; the page stays
			// open.
			e.printStackTrace();
		}
	}
}
