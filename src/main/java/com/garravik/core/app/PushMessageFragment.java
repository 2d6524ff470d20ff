/*
 * Screen with two pages, friend messages at index 0 and system messages at index 1, switched by
 * two tab buttons or by swiping. Views are looked up and wired in onActivityCreated, after the
 * layout is inflated, and then the starting page is chosen. The click listeners and the
 * page-change listener write currentIndex directly. It is saved, so the same page returns after
 * recreation.
 */
package com.garravik.core.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garravik.core.resource.ResourceIds;

public class PushMessageFragment extends BaseFragment {
	public static String PUSH_MSG_KEY = "push_msg";
	/**
	 * Argument key whose string value picks the starting page.
	 */
	public static String PUSH_TYPE_KEY = "push_type";

	ViewPager viewPager;
	private PushPagerAdapter pagerAdapter;
	Button friendTabButton;
	Button sysTabButton;
	/**
	 * Index of the shown page, 0 or 1; onHiddenChanged reads it and onSaveInstanceState saves it.
	 */
	int currentIndex;
	private ImageView backButton;

	private void initViews() {
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_leftbtn"));
		backButton.setOnClickListener(new LeftButtonClickListener(this));
		friendTabButton = (Button) getView()
				.findViewById(ResourceIds.getViewId("tv_friend_msg"));
		friendTabButton.setOnClickListener(new FriendMsgClickListener(this));
		sysTabButton = (Button) getView().findViewById(ResourceIds.getViewId("tv_sys_msg"));
		sysTabButton.setOnClickListener(new SysMsgClickListener(this));
	}

	private void initPager() {
		viewPager = (ViewPager) getView().findViewById(ResourceIds.getViewId("vp_container"));
		// Uses the child fragment manager because the pages are nested inside this fragment.
		pagerAdapter = new PushPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps the tab buttons' look and currentIndex in step with swipes.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initPager();
		// The starting page comes from saved state marked restore first, then the push type
		// argument, then 0.
		if (savedInstanceState != null && savedInstanceState.containsKey("restore")
				&& savedInstanceState.getBoolean("restore"))
		{
			this.currentIndex = savedInstanceState.getInt("current_idx");
		} else if (this.getArguments() != null && this.getArguments().containsKey(PUSH_TYPE_KEY)) {
			// The argument is a string that must hold a decimal integer, or Integer.valueOf throws
			// NumberFormatException; for example, "1" opens system messages.
			this.currentIndex = Integer.valueOf(this.getArguments().getString(PUSH_TYPE_KEY));
		} else {
			this.currentIndex = 0;
		}

		viewPager.setCurrentItem(this.currentIndex);

		// The selected tab gets "#0075c2" text and the other gets white; an index other than 0 or
		// 1 leaves both buttons as they are.
		if (currentIndex == 0) {
			this.friendTabButton.setSelected(true);
			this.friendTabButton.setTextColor(Color.parseColor("#0075c2"));
			this.sysTabButton.setSelected(false);
			this.sysTabButton.setTextColor(Color.parseColor("#ffffff"));
		} else if (currentIndex == 1) {
			this.friendTabButton.setSelected(false);
			this.friendTabButton.setTextColor(Color.parseColor("#ffffff"));
			this.sysTabButton.setSelected(true);
			this.sysTabButton.setTextColor(Color.parseColor("#0075c2"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null root, so the layout's root gets no layout params from the
		// container.
		return inflater.inflate(ResourceIds.getLayoutId("push_message").intValue(), null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Forwards hidden-state changes to the page now shown, if the adapter returns one.
		Fragment fg = this.pagerAdapter.getItem(this.currentIndex);
		if (fg != null) {
			fg.onHiddenChanged(hidden);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The restore flag marks the bundle as saved here, so onActivityCreated takes current_idx
		// from it.
		outState.putBoolean("restore", true);
		outState.putInt("current_idx", this.currentIndex);
	}
}
