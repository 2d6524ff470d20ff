/*
 * Hosts the app's tabs and relays page events to the tab that is shown. onActivityCreated reads
 * the four comma lists from the arguments, fills the FragmentTabHost, posts selection of the first
 * tab, registers a local receiver for push messages and an upgrade receiver, and starts an upgrade
 * check on a new thread. A push sets messageArrived and posts refresh, which shows the dot on the
 * member_center tab unless that tab is shown. Hidden changes and page results are passed to the
 * current tab's fragment.
 */
package com.garravik.core.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garravik.commonui.widget.FragmentTabHost;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.upgrade.UpgradeManager;

/**
 * The "navigation" page: a tab per entry of its comma lists (pages, titles, normal and focused
 * icons); a push message shows the dot of the member tab.
 */
public class NavigationFragment extends BaseFragment {

	public static final String KEY_TAB_PAGES = "tab_pages";
	public static final String KEY_TAB_TITLES = "tab_titles";
	public static final String KEY_TAB_NORMAL_ICONS = "tab_normal_icons";
	public static final String KEY_TAB_FOCUSED_ICONS = "tab_focused_icons";
	private static final String PUSH_ACTION = "com.garravik.core.util.broadcast.pushMsg";
	private static final String MESSAGE_TAB = "member_center";

	FragmentTabHost tabHost;
	private BroadcastReceiver pushReceiver;
	private BroadcastReceiver upgradeReceiver;
	private boolean messageArrived;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResourceIds.getLayoutId("navigation"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tabHost = (FragmentTabHost) getView().findViewById(ResourceIds.getViewId("tabhost"));
		// The child fragment manager keeps tab pages inside this fragment, so they go with it when
		// it is removed.
		tabHost.setup(getChildFragmentManager(), ResourceIds.getViewId("ll_container"), new FragmentProviderAdapter(this));
		Bundle args = getArguments();
		// The lists are read at the same index, so titles and icons need at least as many entries
		// as pages; a missing key makes getString return null and split throw.
		String[] pages = args.getString(KEY_TAB_PAGES).split(",");
		String[] titles = args.getString(KEY_TAB_TITLES).split(",");
		String[] normalIcons = args.getString(KEY_TAB_NORMAL_ICONS).split(",");
		String[] focusedIcons = args.getString(KEY_TAB_FOCUSED_ICONS).split(",");
		for (int i = 0; i < pages.length; i++) {
			// Icon names such as "tab1_normal" are turned into drawable ids here.
			tabHost.addTab(pages[i], titles[i], ResourceIds.getDrawableId(normalIcons[i]),
					ResourceIds.getDrawableId(focusedIcons[i]));
		}
		new Handler().post(new TabSwitchTask(this, 0));
		pushReceiver = new PushMessageReceiver(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver, new IntentFilter(PUSH_ACTION));
		upgradeReceiver = UpgradeManager.registerUpgradeReceiver(getActivity());
		new Thread(new UpgradeCheckTask(this)).start();
	}

	/** Makes the page of a tab; FragmentProviderAdapter calls it. */
	BaseFragment createTabFragment(String pageName, Bundle args) {
		BaseFragment page = PageFactory.createFragment(pageName);
		if (page != null) {
			page.setArguments(args);
		}
		return page;
	}

	/** A push message arrived: show the dot once the tabs are drawn. */
	void onBroadcastReceived() {
		// The flag survives until refresh runs with tabs built, so a message that arrives early is
		// not lost.
		messageArrived = true;
		new Handler().post(new NavigationRefreshTask(this));
	}

	/** Shows the member tab's dot for a message that arrived while another tab was shown. */
	void refresh() {
		// Returns without clearing the flag when tabs are not built yet, leaving it for a later
		// refresh.
		if (tabHost == null || !messageArrived) {
			return;
		}
		messageArrived = false;
		for (int i = 0; i < tabHost.getTabCount(); i++) {
			// Only the member_center tab gets a dot, and not while it is selected, since selecting
			// a tab hides its dot.
			if (MESSAGE_TAB.equals(tabHost.getTabPage(i)) && i != tabHost.getCurrentTab()) {
				tabHost.setDotVisible(i, true);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// tabHost is null before onActivityCreated, so the call is skipped then.
		Fragment current = tabHost == null ? null : tabHost.getCurrentFragment();
		if (current != null) {
			current.onHiddenChanged(hidden);
		}
	}

	@Override
	public void onPageResult(Bundle result) {
		super.onPageResult(result);
		Fragment current = tabHost == null ? null : tabHost.getCurrentFragment();
		// Only BaseFragment tabs can take a page result.
		if (current instanceof BaseFragment) {
			((BaseFragment) current).onPageResult(result);
		}
	}

	@Override
	public void onDestroy() {
		// pushReceiver is set only after onActivityCreated ran, so it guards both unregistrations.
		if (pushReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
			UpgradeManager.unregisterUpgradeReceiver(getActivity(), upgradeReceiver);
		}
		super.onDestroy();
	}
}
