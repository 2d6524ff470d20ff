package com.garravik.biz.page;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener3 implements OnClickListener {

	final PushNewsFragment fragment;

	BackClickListener3(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Passes null to goBack.
		fragment.goBack(null);
	}

}
