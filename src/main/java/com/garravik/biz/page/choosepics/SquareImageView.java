/*
 * ImageView that is always as tall as it is wide. After each measure it reports its final size to
 * an optional OnMeasureListener, which FolderAdapter uses to size thumbnail decodes.
 */
package com.garravik.biz.page.choosepics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	private OnMeasureListener onMeasureListener;

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 直接制定自身的大小
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		// The measured width becomes an exact spec used for both dimensions; e.g. a 240-pixel
		// width measures as 240x240, whatever height the parent offered.
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();

		int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		super.onMeasure(heightMeasureSpec2, heightMeasureSpec2);

		// The listener receives the final square size, taken after super.onMeasure.
		if (onMeasureListener != null) {
			onMeasureListener.onMeasure(getMeasuredWidth(),
					getMeasuredHeight());
		}
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}
}
