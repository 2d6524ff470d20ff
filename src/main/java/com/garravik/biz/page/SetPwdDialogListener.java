/*
 * Dialog button handler that opens the password page in setting mode through pwd_status, then
 * dismisses the dialog.
 */
package com.garravik.biz.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 设置密码
 */
class SetPwdDialogListener implements DialogInterface.OnClickListener{

    private final AlertDialog dlg ;
    final HomeFragment HomeFragment ;

    SetPwdDialogListener(HomeFragment HomeFragment , AlertDialog dlg){
        this.HomeFragment = HomeFragment ;
        this.dlg = dlg ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same page and key as the settings screen's set-password row, but opened with true as the
        // third openPage argument.
        Bundle bd = new Bundle() ;
        bd.putString("pwd_status", "setting") ;
        // 跳转到密码设置界面
        HomeFragment.openPage("home_pager_setting_pwd" ,
                bd ,
                true);
        // The dialog is dismissed only after openPage has been called.
        dlg.dismiss() ;
    }
}
