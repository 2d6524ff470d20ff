package com.garravik.commonui.widget;

/** Told when the field of a LinearLayoutEditText is touched. */
public interface OnEditTouchListener {
	void onEditTouch(LinearLayoutEditText view);
}
