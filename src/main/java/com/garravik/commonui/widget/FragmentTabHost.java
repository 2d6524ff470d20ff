/*
 * Builds a tab bar whose items are added one by one with addTab, and switches fragments in a
 * container when a tab is chosen. setup must run before the first setCurrentTab, since switching
 * uses the stored FragmentManager, container id and provider. The three lists and the child views
 * share one index per tab, so tab i's page name, icons and item view all sit at position i. Each
 * page's fragment is tagged with its page name, which is how later switches and getCurrentFragment
 * find it again.
 */
package com.garravik.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (icon, title, dot); each tab's page is made on its first selection through the
 * FragmentProvider and then hidden and shown as the tabs switch.
 */
public class FragmentTabHost extends LinearLayout {

	private static final int COLOR_NORMAL = Color.parseColor("#888888");
	private static final int COLOR_FOCUSED = Color.parseColor("#0075c2");

	private FragmentManager manager;
	private int containerId;
	private FragmentProvider provider;
	private final List pages = new ArrayList();
	private final List normalIcons = new ArrayList();
	private final List focusedIcons = new ArrayList();
	/**
	 * -1 means no tab is selected yet, so the first setCurrentTab(0) is not skipped and there is
	 * no previous tab to unfocus.
	 */
	private int currentTab = -1;

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(FragmentManager manager, int containerId, FragmentProvider provider) {
		this.manager = manager;
		this.containerId = containerId;
		this.provider = provider;
	}

	public void addTab(String pageName, String title, int normalIcon, int focusedIcon) {
		// The index is taken before the add, so it matches this item's child position as long as
		// the host holds only tab items.
		final int index = pages.size();
		pages.add(pageName);
		normalIcons.add(Integer.valueOf(normalIcon));
		focusedIcons.add(Integer.valueOf(focusedIcon));
		View item = View.inflate(getContext(), ResourceIds.getLayoutId("tab_item_view"), null);
		((TextView) item.findViewById(ResourceIds.getViewId("tabTextView"))).setText(title);
		item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		// Zero width with weight 1 gives every tab an equal share of the row.
		addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		showTabState(index, false);
	}

	public int getTabCount() {
		return pages.size();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public String getTabPage(int index) {
		return (String) pages.get(index);
	}

	public Fragment getCurrentFragment() {
		return currentTab < 0 ? null : manager.findFragmentByTag(getTabPage(currentTab));
	}

	public void setCurrentTab(int index) {
		// Reselecting the shown tab or passing an index outside 0..count-1 does nothing.
		if (index == currentTab || index < 0 || index >= pages.size()) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment current = getCurrentFragment();
		if (current != null) {
			transaction.hide(current);
		}
		Fragment next = manager.findFragmentByTag(getTabPage(index));
		// No fragment has this tag yet, so the provider makes it; if the provider returns null,
		// nothing is added but the tab still becomes focused below.
		if (next == null) {
			next = provider.createFragment(getTabPage(index), null);
			if (next != null) {
				transaction.add(containerId, next, getTabPage(index));
			}
		} else {
			transaction.show(next);
		}
		transaction.commitAllowingStateLoss();
		// Applies the transaction now, so getCurrentFragment finds the new page straight after
		// this call.
		manager.executePendingTransactions();
		if (currentTab >= 0) {
			showTabState(currentTab, false);
		}
		currentTab = index;
		showTabState(index, true);
		// Selecting a tab clears its dot.
		setDotVisible(index, false);
	}

	private void showTabState(int index, boolean focused) {
		View item = getChildAt(index);
		((ImageView) item.findViewById(ResourceIds.getViewId("tabImageView"))).setImageResource(
				((Integer) (focused ? focusedIcons : normalIcons).get(index)).intValue());
		((TextView) item.findViewById(ResourceIds.getViewId("tabTextView"))).setTextColor(focused ? COLOR_FOCUSED : COLOR_NORMAL);
		item.setSelected(focused);
	}

	public void setDotVisible(int index, boolean visible) {
		getChildAt(index).findViewById(ResourceIds.getViewId("iv_dot")).setVisibility(visible ? VISIBLE : GONE);
	}
}
