package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Order list screen with five status tabs. It keeps one child list fragment per tab, shows the
 * selected one and hides the rest.
 */
public class OrderTabFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Selected tab, 0 to 4: all, unpaid, shipping, receiving, comment. It comes from the
	 * "position" argument and defaults to 0.
	 */
	private int position;
	private RequestQueue requestQueue;
	/**
	 * Maps each tab position to its child fragment, so each child is created once and then shown
	 * again on later visits.
	 */
	private Map fragments = new HashMap();
	private OrderListFragment currentFragment;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_order"),
				null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());

		if (getArguments() != null && getArguments().containsKey("position")) {
			position = getArguments().getInt("position");
		}

		initViews();
		bindListeners();
		// The tab underline has to be set before the first child is added, so the initial state
		// matches position.
		showTab(position);
		switchFragment(position);
	}

	private void bindListeners() {
		backImage.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		deliverLayout.setOnClickListener(this);
		noPayLayout.setOnClickListener(this);
		receiverLayout.setOnClickListener(this);
	}

	/**
	 * Shows only the underline for position2; a value outside 0 to 4 leaves every line as it was.
	 */
	private void showTab(int position2) {
		if (position2 == 0) {
			allLine.setVisibility(View.VISIBLE);
			commentLine.setVisibility(View.GONE);
			deliverLine.setVisibility(View.GONE);
			noPayLine.setVisibility(View.GONE);
			receiverLine.setVisibility(View.GONE);
		} else if (position2 == 1) {
			allLine.setVisibility(View.GONE);
			commentLine.setVisibility(View.GONE);
			deliverLine.setVisibility(View.GONE);
			noPayLine.setVisibility(View.VISIBLE);
			receiverLine.setVisibility(View.GONE);
		} else if (position2 == 2) {
			allLine.setVisibility(View.GONE);
			commentLine.setVisibility(View.GONE);
			deliverLine.setVisibility(View.VISIBLE);
			noPayLine.setVisibility(View.GONE);
			receiverLine.setVisibility(View.GONE);
		} else if (position2 == 3) {
			allLine.setVisibility(View.GONE);
			commentLine.setVisibility(View.GONE);
			deliverLine.setVisibility(View.GONE);
			noPayLine.setVisibility(View.GONE);
			receiverLine.setVisibility(View.VISIBLE);
		} else if (position2 == 4) {
			allLine.setVisibility(View.GONE);
			commentLine.setVisibility(View.VISIBLE);
			deliverLine.setVisibility(View.GONE);
			noPayLine.setVisibility(View.GONE);
			receiverLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the fragment in its own transaction, separate from the show in switchFragment; a null
	 * fragment is skipped.
	 */
	private void hideFragment(BaseFragment fg) {
		if (fg != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.hide(fg);
			transaction.commit();
		}
	}

	private void initViews() {
		backImage = (ImageView) getView().findViewById(
				ResourceIds.getViewId("img_back"));
		allLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_all"));
		allLine = (View) getView().findViewById(ResourceIds.getViewId("line_all"));

		noPayLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_no_pay"));
		noPayLine = (View) getView().findViewById(ResourceIds.getViewId("line_no_pay"));

		deliverLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_deliver"));
		deliverLine = (View) getView().findViewById(ResourceIds.getViewId("line_deliver"));

		receiverLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_receiver"));
		receiverLine = (View) getView().findViewById(ResourceIds.getViewId("line_receiver"));

		commentLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_comment"));
		commentLine = (View) getView().findViewById(ResourceIds.getViewId("line_comment"));

		contentLayout = (FrameLayout) getView().findViewById(ResourceIds.getViewId("fl_content"));
	}

	/**
	 * Shows the cached child for position2, or creates it and adds it to the content frame.
	 */
	private void switchFragment(int position2) {
		if (fragments.containsKey(position2)) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.show((Fragment) fragments.get(position2));
			transaction.commit();
		} else {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.add(ResourceIds.getViewId("fl_content").intValue(),
					createFragment(position2));
			transaction.commit();
		}

		// Read after createFragment, which has already stored the new fragment in the map.
		currentFragment = (OrderListFragment) fragments.get(position2);
	}

	/**
	 * Builds the order list for a tab with its "order_statu" filter; an empty filter means all
	 * orders. The result is also cached in fragments.
	 */
	private BaseFragment createFragment(int position) {
		BaseFragment fragment = null;
		Bundle args = null;

		switch (position) {
		case 0:
			fragment = new OrderListFragment();
			args = new Bundle();
			args.putString("order_statu", "");
			((OrderListFragment) fragment).setArguments(args);
			break;
		case 1:
			fragment = new OrderListFragment();
			args = new Bundle();
			args.putString("order_statu", "paying");
			((OrderListFragment) fragment).setArguments(args);
			break;
		case 2:
			fragment = new OrderListFragment();
			args = new Bundle();
			args.putString("order_statu", "shipping");
			((OrderListFragment) fragment).setArguments(args);
			break;
		case 3:
			fragment = new OrderListFragment();
			args = new Bundle();
			args.putString("order_statu", "receipting");
			((OrderListFragment) fragment).setArguments(args);
			break;
		case 4:
			fragment = new OrderListFragment();
			args = new Bundle();
			args.putString("order_statu", "evaluating");
			((OrderListFragment) fragment).setArguments(args);
			break;
		}

		// A position outside 0 to 4 stores and returns null.
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = null;

		// Back removes every cached child before leaving, so none stays attached to the activity.
		if (v == backImage) {

			transaction = getActivity().getSupportFragmentManager()
					.beginTransaction();
			for (Object fragment : fragments.values()) {
				transaction.remove((Fragment) fragment);
			}
			transaction.commit();

			goBack(null);
		} else if (v == allLayout) {
			// Tapping the tab that is already selected does nothing.
			if (position != 0) {
				position = 0;
				showTab(position);
				hideFragment(currentFragment);
				switchFragment(position);
			}
		} else if (v == noPayLayout) {
			if (position != 1) {
				position = 1;
				showTab(position);
				hideFragment(currentFragment);
				switchFragment(position);
			}
		} else if (v == deliverLayout) {
			if (position != 2) {
				position = 2;
				showTab(position);
				hideFragment(currentFragment);
				switchFragment(position);
			}
		} else if (v == receiverLayout) {
			if (position != 3) {
				position = 3;
				showTab(position);
				hideFragment(currentFragment);
				switchFragment(position);
			}
		}

		else if (v == commentLayout) {
			if (position != 4) {
				position = 4;
				showTab(position);
				hideFragment(currentFragment);
				switchFragment(position);
			}
		}
	}

	/**
	 * Reloads the visible child whenever this fragment is hidden or shown again, so its order list
	 * is fetched anew.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (currentFragment != null
				&& currentFragment instanceof OrderListFragment) {
			currentFragment.refresh();
		}

	}

	private ImageView backImage;
	private RelativeLayout allLayout;
	private View allLine;
	private RelativeLayout noPayLayout;
	private View noPayLine;
	private RelativeLayout deliverLayout;
	private View deliverLine;
	private RelativeLayout receiverLayout;
	private View receiverLine;
	private RelativeLayout commentLayout;
	private View commentLine;
	private FrameLayout contentLayout;
}
