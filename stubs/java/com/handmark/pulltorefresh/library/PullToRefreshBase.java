package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base widget (com.handmark.pulltorefresh, not served
 * by a registry): a vertical layout around the refreshable view, with a label above and below it.
 * Pulling down at the top (or up at the bottom) further than PULL_DISTANCE dp and letting go calls
 * the listener's onPullDownToRefresh (onPullUpToRefresh), as far as the mode allows; the label shows
 * the pull, release and refreshing texts; onRefreshComplete ends the refresh. Children given in XML
 * go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Unlike the library's Mode, which also offers MANUAL_REFRESH_ONLY, this stub has only these
	 * four values.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** One end's label and its texts. */
	static class LoadingLayout {
		CharSequence pullLabel;
		CharSequence releaseLabel;
		CharSequence refreshingLabel = "正在加载...";
		final TextView view;

		LoadingLayout(Context context, CharSequence pull, CharSequence release) {
			pullLabel = pull;
			releaseLabel = release;
			view = new TextView(context);
			view.setGravity(android.view.Gravity.CENTER);
			view.setPadding(0, 20, 0, 20);
			view.setVisibility(GONE);
		}

		/**
		 * Here a label only appears or disappears, while the library scrolls its loading view into
		 * sight as the finger pulls and animates it back when the refresh ends.
		 */
		void show(CharSequence label) {
			view.setText(label);
			view.setVisibility(label == null ? GONE : VISIBLE);
		}
	}

	/** Sets the texts of the chosen ends' labels. */
	public static class LoadingLayoutProxy {
		private final LoadingLayout[] layouts;

		LoadingLayoutProxy(LoadingLayout... layouts) {
			this.layouts = layouts;
		}

		public void setPullLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.pullLabel = label;
			}
		}

		public void setReleaseLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.releaseLabel = label;
			}
		}

		public void setRefreshingLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.refreshingLabel = label;
			}
		}
	}

	static final int PULL_DISTANCE = 60;

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private LoadingLayout pulled;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context, "下拉刷新...", "松开刷新...");
		footer = new LoadingLayout(context, "上拉加载...", "松开加载更多...");
		refreshableView = createRefreshableView(context, attrs);
		super.addView(header.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(footer.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (includeStart && includeEnd) {
			return new LoadingLayoutProxy(header, footer);
		}
		return includeStart ? new LoadingLayoutProxy(header) : new LoadingLayoutProxy(footer);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * The library resets only while a refresh is running, but this stub clears the state and hides
	 * both labels on every call.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		pulled = null;
		header.show(null);
		footer.show(null);
	}

	/** The end that a pull of dy (down is positive) would refresh, or null. */
	private LoadingLayout endFor(float dy) {
		if (refreshing || Math.abs(dy) <= touchSlop) {
			return null;
		}
		if (dy > 0 && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && isReadyForPullStart()) {
			return header;
		}
		if (dy < 0 && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && isReadyForPullEnd()) {
			return footer;
		}
		return null;
	}

	private boolean pastDistance(float dy) {
		return Math.abs(dy) >= PULL_DISTANCE * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = null;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled == null) {
			pulled = endFor(event.getY() - downY);
		}
		return pulled != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulled = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulled == null) {
				pulled = endFor(dy);
			}
			if (pulled != null) {
				pulled.show(pastDistance(dy) ? pulled.releaseLabel : pulled.pullLabel);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pulled != null && pastDistance(dy)) {
				refreshing = true;
				pulled.show(pulled.refreshingLabel);
				if (listener != null) {
					if (pulled == header) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				}
				return true;
			}
			onRefreshComplete();
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		}
		return false;
	}
}
