/*
 * Centers the left drawable and the text as one block by shifting the canvas before TextView
 * draws.
 */
package com.garravik.biz.page.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its left drawable and its text together in the middle.
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			float width = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
					+ getCompoundDrawablePadding();
			// With width 300, text 100, icon 24 and padding 8, the block is 132 and the shift is
			// 84 minus the left padding.
			canvas.translate((getWidth() - width) / 2 - getPaddingLeft(), 0);
		}
		super.onDraw(canvas);
	}
}
