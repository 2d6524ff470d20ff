/*
 * One screen for setting, changing or removing a four-character password, with the mode taken from
 * the pwd_status argument. onActivityCreated reads that argument, finds the views and then shows
 * only the matching action button and prompt texts. Each action button validates both inputs and,
 * once they pass, ends the page through finishWithResult with a Bundle under a mode-specific key:
 * pwd_setting, pwd_modify or pwd_delete. The back button leaves through goBack with no result.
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

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ToastUtils;

public class PasswordFragment extends BaseFragment implements View.OnClickListener {
    private EditText pwdInput;
    private EditText pwdRepeatInput;
    private TextView confirmButton;
    private ImageView backButton;
    private TextView inputHint;
    private TextView repeatHint;
    private TextView modifyButton;
    private TextView deleteButton;
    private TextView titleView;
    /**
     * Holds setting, modify or delete. It must be passed in: applyPwdStatus calls equals on it,
     * and it stays null without the argument.
     */
    private String pwdStatus;

    /**
     * All three buttons are hidden first, so at most one is visible; an unrecognised status leaves
     * all three hidden and keeps the layout's own texts.
     */
    private void applyPwdStatus() {
        this.confirmButton.setVisibility(View.GONE);
        this.modifyButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        if (this.pwdStatus.equals("setting")) {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.inputHint.setText("请设置密码");
            this.repeatHint.setText("请再次输入密码");
            this.titleView.setText("设置密码");
        } else if (this.pwdStatus.equals("modify")) {
            this.modifyButton.setVisibility(View.VISIBLE);
            this.inputHint.setText("请输入原始密码");
            this.repeatHint.setText("请输入新密码");
            this.titleView.setText("修改密码");
        } else if (this.pwdStatus.equals("delete")) {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.inputHint.setText("请输入密码");
            this.repeatHint.setText("请再次输入密码");
            this.titleView.setText("删除密码");
        }
    }

    private void bindViews() {
        this.backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        this.pwdInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_pwd"));
        this.pwdRepeatInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_pwd2"));
        this.confirmButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm"));
        this.inputHint = (TextView) getView().findViewById(ResourceIds.getViewId("tv_input"));
        this.repeatHint = (TextView) getView().findViewById(ResourceIds.getViewId("tv_repete_pwd"));
        this.modifyButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm_modify"));
        this.deleteButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm_delete"));
        this.titleView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_title"));
        // Only the back button and the three action buttons get this listener.
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.modifyButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The double negative reads: take pwd_status only when arguments exist and contain that
        // key.
        if (!(getArguments() == null || !getArguments().containsKey("pwd_status"))) {
            this.pwdStatus = getArguments().getString("pwd_status");
        }
        // bindViews must come first, since applyPwdStatus sets texts and visibility on the views
        // it finds.
        bindViews();
        applyPwdStatus();
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            goBack(null);
        } else if (v == this.confirmButton) {
            // Length must be exactly four: "123" and "12345" both fail, and an empty field fails
            // the same test.
            if (TextUtils.isEmpty(this.pwdInput.getText().toString())
                    || this.pwdInput.getText().toString().equals("")
                    || this.pwdInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的密码为空或者不足四位,请重新输入密码");
            } else if (TextUtils.isEmpty(this.pwdRepeatInput.getText().toString())
                    || this.pwdRepeatInput.getText().toString().equals("")
                    || this.pwdRepeatInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的确认密码为空或者不足四位,请重新输入确认密码");

            } else if (!this.pwdInput.getText().toString().equals(this.pwdRepeatInput.getText().toString())) {
                ToastUtils.show(getActivity(), "两次输入的密码不一致，请重新输入");
            } else {
                Bundle data = new Bundle();
                data.putString("pwd_setting", this.pwdInput.getText().toString());
                finishWithResult(data);
            }
        } else if (v == this.modifyButton) {
            if (TextUtils.isEmpty(this.pwdInput.getText().toString())
                    || this.pwdInput.getText().toString().equals("")
                    || this.pwdInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的原始密码为空或者不足四位,请重新输入原始密码");
            } else if (TextUtils.isEmpty(this.pwdRepeatInput.getText().toString())
                    || this.pwdRepeatInput.getText().toString().equals("")
                    || this.pwdRepeatInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的新密码为空或者不足四位,请重新输入新密码");
            } else {
                Bundle pwdData = new Bundle();
                // Sent as "old,new"
                pwdData.putString("pwd_modify", this.pwdInput.getText().toString() + "," + this.pwdRepeatInput.getText().toString());
                finishWithResult(pwdData);
            }
        } else if (v == this.deleteButton) {
            if (TextUtils.isEmpty(this.pwdInput.getText().toString())
                    || this.pwdInput.getText().toString().equals("")
                    || this.pwdInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的原始密码为空或者不足四位,请重新输入原始密码");
            } else if (TextUtils.isEmpty(this.pwdRepeatInput.getText().toString())
                    || this.pwdRepeatInput.getText().toString().equals("")
                    || this.pwdRepeatInput.getText().toString().length() != 4) {
                ToastUtils.show(getActivity(), "您输入的确认密码为空或者不足四位,请重新输入确认密码");

            } else if (!this.pwdInput.getText().toString().equals(this.pwdRepeatInput.getText().toString())) {
                ToastUtils.show(getActivity(), "两次输入的密码不一致，请重新输入");
            } else {
                Bundle pwdData = new Bundle();
                pwdData.putString("pwd_delete", this.pwdInput.getText().toString());
                finishWithResult(pwdData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the views are looked up later in onActivityCreated.
        return View.inflate(getActivity(), ResourceIds.getLayoutId("home_pager_setting_pwd"), null);
    }
}
