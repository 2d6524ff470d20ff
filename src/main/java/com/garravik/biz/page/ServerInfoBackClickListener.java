/*
 * Click handler that calls goBack(null) on its ServerInfoFragment for any click.
 */
package com.garravik.biz.page;

import android.view.View;

class ServerInfoBackClickListener implements View.OnClickListener {
	final ServerInfoFragment host;

	ServerInfoBackClickListener(ServerInfoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.goBack(null);
	}
}
