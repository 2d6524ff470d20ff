package com.garravik.biz.page;

import android.view.View;

/**
 * Delegates a tap to ServerInfoFragment.goBack with no arguments.
 */
class BackClickListener2 implements View.OnClickListener {
	final ServerInfoFragment host;

	BackClickListener2(ServerInfoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.goBack(null);
	}
}
