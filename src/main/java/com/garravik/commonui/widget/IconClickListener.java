package com.garravik.commonui.widget;

import android.view.View;

/** A tap on the field's icon focuses the field, as a tap on the row does. */
class IconClickListener implements View.OnClickListener {

	final LinearLayoutEditText owner;

	IconClickListener(LinearLayoutEditText owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.setFocusedState();
	}
}
