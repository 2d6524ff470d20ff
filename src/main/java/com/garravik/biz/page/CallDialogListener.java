/*
 * Positive-button handler for MemberCenterFragment's call confirmation dialog: it closes the
 * dialog, then opens the phone dialer prefilled with a fixed number, started from the fragment.
 */
package com.garravik.biz.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogListener implements DialogInterface.OnClickListener {
		final MemberCenterFragment fragment;

		CallDialogListener(MemberCenterFragment memberCenterFragment) {
			this.fragment = memberCenterFragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
			fragment.startActivity(intent);
		}
	}
