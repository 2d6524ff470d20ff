/*
 * Negative-button handler for MemberCenterFragment's call confirmation dialog; a click only
 * dismisses the dialog, so nothing is dialed.
 */
package com.garravik.biz.page;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

		CancelDialogListener(MemberCenterFragment memberCenterFragment) {
			this.fragment = memberCenterFragment;
		}

		final MemberCenterFragment fragment;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
