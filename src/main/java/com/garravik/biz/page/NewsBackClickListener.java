/*
 * Click listener for the back button that asks the fragment to go back, passing null as the
 * argument.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.View.OnClickListener;

class NewsBackClickListener implements OnClickListener {

	final PushNewsFragment fragment;

	NewsBackClickListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.goBack(null);
	}

}
