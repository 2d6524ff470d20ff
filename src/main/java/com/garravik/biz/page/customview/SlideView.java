package com.garravik.biz.page.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garravik.biz.page.swpiedelete.SwipeManager;
import com.garravik.core.resource.ResourceIds;

/**
 * A list row that slides left to show its delete button (the "holder" beside the content).
 * ListViewCompat hands it the touches that fall on its row.
 */
public class SlideView extends LinearLayout {

	private final ViewGroup contentView;
	private final View holder;
	private float lastX;
	private float downX;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// The merge layout puts the content and then the holder into this horizontal row.
		LayoutInflater.from(context).inflate(ResourceIds.getLayoutId("slide_view_merge"), this);
		contentView = (ViewGroup) findViewById(ResourceIds.getViewId("view_content"));
		holder = findViewById(ResourceIds.getViewId("holder"));
	}

	public void setContentView(View view) {
		contentView.addView(view);
	}

	/** Follows a horizontal drag; on release it opens when dragged past half the holder. */
	public void onRequireTouchEvent(MotionEvent event) {
		// The holder's width must be given in pixels in the layout; it bounds how far the row
		// slides.
		int holderWidth = holder.getLayoutParams().width;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging left raises the scroll, which is clamped to 0..holderWidth. With a holder
			// of 200, a scroll of 150 and a drag of 80 to the left, the row stops at 200.
			int x = getScrollX() + (int) (lastX - event.getX());
			scrollTo(Math.max(0, Math.min(holderWidth, x)), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row opens when the scroll or the whole leftward drag passes half the holder; a
			// holder of 200 needs more than 100.
			if (getScrollX() > holderWidth / 2 || downX - event.getX() > holderWidth / 2) {
				scrollTo(holderWidth, 0);
				// The manager closes any other row that was open.
				SwipeManager.getInstance().setCurrentLayout(this);
			} else {
				reset();
			}
			break;
		}
	}

	public boolean isOpen() {
		return getScrollX() > 0;
	}

	public void reset() {
		scrollTo(0, 0);
	}
}
