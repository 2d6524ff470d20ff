/*
 * Settings screen with rows for setting, changing and deleting the password and for changing the
 * nickname, each opening another page. The three password rows share one page and tell it the mode
 * through the pwd_status key. Views are found and listeners bound in onActivityCreated, after
 * onCreateView has built the layout. The flush row is hidden, and its click branch flips a local
 * switch flag. The time row and the cart id and time texts are looked up, but no listener is set
 * on them.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

/**
 * 页面->设置
 */
public class PageSettingFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;

    private ImageView switchView;

    private RelativeLayout modifyNameLayout ;
    private RelativeLayout setPwdLayout;
    private RelativeLayout modifyPwdLayout ;
    private RelativeLayout deletePwdLayout ;
    private RelativeLayout flushLayout ;
    private RelativeLayout timeLayout ;

    private TextView cartIdView ;
    private TextView timeView ;
    /**
     * Starts false; see toggleSwitch for how it drives the switch image.
     */
    private boolean switchOn ;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity as context and no parent; the inflater and container are not
        // used.
        return View.inflate(getActivity(), ResourceIds.getLayoutId("home_pager_setting"), null);
    }

    private void initData() {

    }

    /**
     * Only these six views respond to taps; timeLayout and switchView get no listener.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        flushLayout.setOnClickListener(this) ;
        setPwdLayout.setOnClickListener(this) ;
        modifyPwdLayout.setOnClickListener(this) ;
        deletePwdLayout.setOnClickListener(this) ;
        modifyNameLayout.setOnClickListener(this) ;
    }

    private void findViews() {
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        switchView = (ImageView) getView().findViewById(ResourceIds.getViewId("img_switch"));
        cartIdView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_cart_id")) ;
        timeView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_time")) ;
        setPwdLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_setting_pwd")) ;// 设置密码
        setPwdLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_setting_pwd")) ;
        modifyPwdLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_modify_pwd")) ;// 修改密码
        deletePwdLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_delete_pwd")) ;// 删除密码
        flushLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_flush_data")) ;
        timeLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_time")) ;
        modifyNameLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_modify_name")) ;

        // Hidden right after lookup, so this row takes no space and receives no taps.
        flushLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the current flag before flipping it, so the image's enabled state trails the flag by
     * one call: the first call sets enabled to false and switchOn to true.
     */
    private void toggleSwitch(){
        switchView.setEnabled(switchOn);
        switchOn = !switchOn ;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // super runs first, and findViews needs the view that onCreateView created.
        super.onActivityCreated(bundle);

        findViews();
        bindListeners();
        initData() ;
    }

    @Override
    public void onClick(View view) {

        // All rows share this listener, so the tapped view is matched by identity.
        if (view == backButton) {
            goBack(null);
        }
        else if (view == flushLayout) {
            toggleSwitch();
        }
        // 设置密码
        else if ( view == setPwdLayout ){
            Bundle bd = new Bundle() ;
            bd.putString("pwd_status" , "setting") ;
            // false is passed as the third openPage argument here, while SetPwdDialogListener
            // passes true for the same page.
            openPage("home_pager_setting_pwd" , bd , false) ;
        }
        // 修改密码
        else if ( view == modifyPwdLayout ){
            Bundle bd = new Bundle() ;
            bd.putString("pwd_status" , "modify") ;
            openPage("home_pager_setting_pwd" , bd , false) ;
        }
        // 删除密码
        else if ( view == deletePwdLayout ){
            Bundle bd = new Bundle() ;
            bd.putString("pwd_status" , "delete") ;
            openPage("home_pager_setting_pwd" , bd , false) ;
        }
        // 修改昵称
        else if ( view == modifyNameLayout ){
            // No bundle is passed, since the nickname page takes no mode.
            openPage("home_pager_modify_name" , null , false) ;
        }
    }
}
