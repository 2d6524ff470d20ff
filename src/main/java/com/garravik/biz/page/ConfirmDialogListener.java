/*
 * Positive-button handler for a confirmation dialog: it sends the clear command through
 * HomeFragment, then dismisses the dialog it was built with.
 */
package com.garravik.biz.page;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确认操作
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * The dialog is kept so it can be dismissed after the command is sent.
     */
    private final AlertDialog dlg ;
    final HomeFragment HomeFragment ;

    ConfirmDialogListener(HomeFragment HomeFragment , AlertDialog dlg){
        this.HomeFragment = HomeFragment ;
        this.dlg = dlg ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeFragment.sendClearCommand();
        dlg.dismiss() ;
    }

}
