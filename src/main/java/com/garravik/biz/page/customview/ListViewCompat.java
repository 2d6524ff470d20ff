package com.garravik.biz.page.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.garravik.biz.page.NewsItem;

/**
 * The message list: hands each touch to the SlideView of the row under it, closing the row that
 * was open before; shows all its rows when it sits in a scroll view.
 */
public class ListViewCompat extends ListView {

	private SlideView focusedItemView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The row is chosen only on ACTION_DOWN; the rest of the gesture goes to that same row.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			SlideView touched = null;
			if (position != INVALID_POSITION) {
				// Every item must be a NewsItem, or this cast throws.
				touched = ((NewsItem) getItemAtPosition(position)).slideView;
			}
			if (focusedItemView != null && focusedItemView != touched) {
				focusedItemView.reset();
			}
			focusedItemView = touched;
		}
		if (focusedItemView != null) {
			focusedItemView.onRequireTouchEvent(event);
			// While the row is open the list takes no scroll or click from this touch.
			if (focusedItemView.isOpen()) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large height makes the list measure every row. The shift by 2 keeps
		// the size inside the 30 bits a MeasureSpec holds for it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
