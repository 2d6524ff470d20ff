package com.garravik.biz.page.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style that shows the given layout.
 */
public class ResourceDialog extends Dialog {

	public ResourceDialog(Context context, int style, int layout) {
		super(context, style);
		// The content is set here, so its views can be found right after construction.
		setContentView(layout);
	}
}
