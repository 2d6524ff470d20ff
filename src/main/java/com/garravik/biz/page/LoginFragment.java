/*
 * Runs SMS-code login. Tapping the code button checks the number, posts a send-code request and
 * starts a 60-second countdown on that button; the token from that reply is later posted with
 * mobile and code to the login endpoint. Replies come back through small listener objects that
 * call handleTokenResponse or handleLoginResponse. A successful login saves the member, clears the
 * logged-out flag and swaps this activity for the tabbed navigation page. Views and the request
 * queue are set only in onActivityCreated, which must run before any click.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.app.NavigationFragment;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.MobileUtils;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private EditText mobileInput;
    private TextView protocolText;
    private TextView loginButton;
    private CheckBox agreeCheck;
    private EditText codeInput;
    /**
     * Package-visible so ResendCodeClickListener can change it; its label text is also the only
     * store of the countdown's remaining seconds.
     */
    Button getCodeButton;
    private RequestQueue requestQueue;
    /**
     * Filled by handleTokenResponse from a successful send-code reply and posted as the token
     * parameter at login; it is null until such a reply arrives.
     */
    private String token;
    private Response.Listener<String> tokenListener = new TokenResponseListener(this);
    private Response.ErrorListener loginErrorListener = new LoginErrorListener(this);
    private Response.Listener<String> loginResponseListener = new LoginResponseListener(this);

    /**
     * All five views share onClick, which tells them apart by identity; taps on the two input
     * fields match no branch there and do nothing.
     */
    private void bindClickListeners() {
        this.codeInput.setOnClickListener(this);
        this.mobileInput.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.protocolText.setOnClickListener(this);
    }

    /**
     * getView() is only non-null after onCreateView, so this must run from onActivityCreated or
     * later.
     */
    private void findViews() {
        this.mobileInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_mobile"));
        this.protocolText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_protocal"));
        this.loginButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm_login"));
        this.agreeCheck = (CheckBox) getView().findViewById(ResourceIds.getViewId("cb_check"));
        this.codeInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_code"));
        this.getCodeButton = (Button) getView().findViewById(ResourceIds.getViewId("btn_get_code_login"));
    }

    /**
     * Only the first failure is shown: agreement box, then empty mobile, then empty code. This
     * path checks the mobile only for emptiness, not format.
     */
    private void validateAndSubmit() {
        if (!this.agreeCheck.isChecked()) {
            ToastUtils.show(getActivity(), "请勾选确认同意使用!");
        } else if (TextUtils.isEmpty(this.mobileInput.getText().toString())) {
            ToastUtils.show(getActivity(), "手机号不能为空");
        } else if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
            ToastUtils.show(getActivity(), "验证码不能为空");
        } else {
            submitLogin();
        }
    }

    private void submitLogin() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String mobile = this.mobileInput.getText().toString();
            String code = this.codeInput.getText().toString();
            String loginUrl = AppConfig.loginUrl;
            HashMap param = new HashMap<>();
            // If no send-code reply has set the token yet, this key maps to null.
            param.put("token", this.token);
            param.put("code", code);
            param.put("mobile", mobile);
            param.put("platform", AppConfig.platform);
            PostRequest request = new PostRequest(param, loginUrl, this.loginResponseListener, this.loginErrorListener);
            this.requestQueue.add(request);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * Schedules a single tick one second later on the button's handler; the countdown continues
     * only because each tick calls this again.
     */
    final void startCountdown() {
        this.getCodeButton.postDelayed(new CountdownTask(this),
                1000L);
    }

    final void tickCountdown() {
        // Once the page is closed the tick neither updates nor reschedules, which ends the chain.
        if (!isPageClosed()) {
            int seconds = 0;
            String buttonLabel = this.getCodeButton.getText().toString();
            if (!TextUtils.isEmpty(buttonLabel)) {
                // The label starts with the remaining seconds, e.g. "59S ..."
                int indexOfS = buttonLabel.indexOf("S");
                // A label without an S after its first character, such as the retry text, stops
                // the countdown here.
                if (indexOfS > 0) {

                    try {
                        // If the prefix is not a number, seconds stays 0 and the branch below
                        // switches to the retry state.
                        seconds = Integer.parseInt(buttonLabel.substring(0, indexOfS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: "2S 已发送" becomes "1S 已发送" and schedules another tick; the next tick
                    // reads 1, shows the retry label and gives the button a click listener again.
                    if (seconds <= 1) {
                        this.getCodeButton.setText("  重试  ");
                        this.getCodeButton.setOnClickListener(new ResendCodeClickListener(this));
                    } else {
                        this.getCodeButton.setText((seconds - 1) + "S 已发送");
                        startCountdown();
                    }
                }
            }
        }
    }

    /**
     * Posts the mobile number with type login; the reply goes to tokenListener. Callers do the
     * number check: onClick validates first, while ResendCodeClickListener sends the current text
     * as is.
     */
    final void requestSmsCode() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String mobile = this.mobileInput.getText().toString();
            String sendCodeUrl = AppConfig.sendCodeUrl;
            HashMap param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("type", "login");
            param.put("platform", AppConfig.platform);
            PostRequest request = new PostRequest(param, sendCodeUrl, this.tokenListener, this.loginErrorListener);
            this.requestQueue.add(request);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    private void navigateToHome() {
        // The four comma-separated lists give the tabs in the same order, one entry per tab.
        JSONObject json = new JSONObject();
        try {
            json.put(NavigationFragment.KEY_TAB_PAGES, "home_page,shopping_page,bbs,member_center");
            json.put(NavigationFragment.KEY_TAB_TITLES, "首页,购物,社区,我的");
            json.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, "tab1_normal,tab2_normal,tab3_normal,tab4_normal");
            json.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS, "tab1_focused,tab2_focused,tab3_focused,tab4_focused");
        } catch (JSONException e) {
            e.printStackTrace();
            // If the JSON cannot be built, the activity just closes without opening the navigation
            // page.
            getActivity().finish();
            return;
        }
        startActivity(StubActivity.buildIntent("navigation", false, json.toString()));
        getActivity().finish();
    }

    /**
     * statusCode is compared as the string "200"; on success the token is replaced only when data
     * has one, otherwise statusMsg is shown. A missing statusCode, statusMsg or data throws
     * JSONException, which is only printed.
     */
    protected void handleTokenResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            String code = reply.getString("statusCode");
            String info = reply.getString("statusMsg");
            if (TextUtils.equals(code, "200")) {
                JSONObject data = reply.getJSONObject("data");
                if (data.has("token")) {
                    this.token = data.getString("token");
                }
            } else {
                ToastUtils.show(getActivity(), info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reply envelope as handleTokenResponse; on success each member field is optional and
     * copied only when its key is present.
     */
    protected void handleLoginResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            String code = reply.getString("statusCode");
            String info = reply.getString("statusMsg");
            if (TextUtils.equals(code, "200")) {
                JSONObject data = reply.getJSONObject("data");
                Member member = new Member();
                MemberDao dao = new MemberDao();
                if (data.has("session_id")) {
                    member.setSessionId(data.getString("session_id"));
                }
                if (data.has("member_id")) {
                    member.setMemberId(Long.valueOf(data.getLong("member_id")));
                }
                if (data.has("nick_name")) {
                    member.setNickName(data.getString("nick_name"));
                }
                if (data.has("mobile")) {
                    member.setPhone(data.getString("mobile"));
                }
                if (data.has("header_profile")) {
                    JSONObject headerProfile = data.getJSONObject("header_profile");
                    if (headerProfile.has("miniature_url")) {
                        member.setAvatar(headerProfile.getString("miniature_url"));
                    }
                    // Both avatar keys use the same setter, so detail_url overwrites miniature_url
                    // when both are present.
                    if (headerProfile.has("detail_url")) {
                        member.setAvatar(headerProfile.getString("detail_url"));
                    }
                }
                // The member is stored through MemberDao and also set as AppConfig.currentMember
                // before leaving the page.
                dao.saveMember(member);
                AppConfig.currentMember = member;
                // commit writes the isLogout preference synchronously, so the false flag is stored
                // before the activity finishes.
                getActivity().getSharedPreferences("isLogout",getActivity().MODE_PRIVATE).edit().putBoolean("isLogout", false).commit();
                navigateToHome();
            } else {
                ToastUtils.show(getActivity(), info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
        findViews();
        bindClickListeners();
    }

    @Override
    public void onClick(View button) {
        if (button == this.loginButton) {
            validateAndSubmit();
        } else if (button == this.getCodeButton) {
            // A null, empty or invalid number only shows a toast; the button keeps its listener so
            // the user can try again.
            if (this.mobileInput.getText() == null ||
                    TextUtils.isEmpty(this.mobileInput.getText().toString()) ||
                    !MobileUtils.isMobileNumber(this.mobileInput.getText().toString())) {
                ToastUtils.show(getActivity(), "请输入合法手机号");
            } else {
                this.getCodeButton.setText("60S 已发送");
                // Removing the listener blocks repeat taps for the whole countdown; a listener
                // returns only when a tick installs ResendCodeClickListener.
                this.getCodeButton.setOnClickListener(null);

                requestSmsCode();
                startCountdown();
            }
        } else if (button == this.protocolText) {
            openPage("register_protocal", null, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("login"), null);
    }
}
