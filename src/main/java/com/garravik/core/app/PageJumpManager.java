/*
 * Handles page moves for BaseFragment pages hosted by StubActivity through one shared instance. A
 * page opened in place is added to fragment_container with its name as both tag and back-stack
 * name, hiding the page below; a page opened in a new activity goes through a StubActivity intent
 * carrying its Bundle under EXTRA_ARGS. Going back pops the back stack or, when it is empty,
 * finishes the activity and hands the result to the top page of the activity below, found through
 * ActivityStack. Each entry point returns at once when the calling fragment has no activity.
 */
package com.garravik.core.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garravik.core.resource.ResourceIds;

/**
 * Moves between pages: a page opened in the same activity goes on its back stack under its name,
 * one opened in a new activity starts a StubActivity; results go to the page below.
 */
public class PageJumpManager {

	/**
	 * StubActivity reads this Bundle first and falls back to its JSON params only when it is
	 * absent.
	 */
	static final String EXTRA_ARGS = "page_args";

	public static PageJumpManager getInstance() {
		return PageJumpManagerHolder.instance;
	}

	public void openPage(BaseFragment from, String pageName, Bundle args, boolean newActivity) {
		FragmentActivity activity = from.getActivity();
		if (activity == null) {
			return;
		}
		if (newActivity) {
			// Params are null, so a new activity's arguments come only from the Bundle extra.
			Intent intent = StubActivity.buildIntent(pageName, false, null);
			if (args != null) {
				intent.putExtra(EXTRA_ARGS, args);
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(ResourceIds.getAnimId("page_in"), ResourceIds.getAnimId("page_out"));
		} else {
			addPage(activity, pageName, args, true);
		}
	}

	/** Adds the named page above the top one; false when no page has that name. */
	boolean addPage(FragmentActivity activity, String pageName, Bundle args, boolean backStack) {
		BaseFragment page = PageFactory.createFragment(pageName);
		if (page == null) {
			return false;
		}
		page.setArguments(args);
		FragmentManager manager = activity.getSupportFragmentManager();
		int container = ResourceIds.getViewId("fragment_container");
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment top = manager.findFragmentById(container);
		// backStack is false for a StubActivity's first page: no animation, nothing hidden and no
		// back-stack entry, so goBack from it finishes the activity.
		if (backStack) {
			transaction.setCustomAnimations(ResourceIds.getAnimId("page_in"), ResourceIds.getAnimId("page_out"),
					ResourceIds.getAnimId("pop_in"), ResourceIds.getAnimId("pop_out"));
			if (top != null) {
				// Hiding instead of replacing keeps the lower page's views and state for when it
				// is popped back to.
				transaction.hide(top);
			}
			transaction.addToBackStack(pageName);
		}
		transaction.add(container, page, pageName);
		transaction.commitAllowingStateLoss();
		// Applies the transaction now, so getTopPage and findFragmentByTag see the new page as
		// soon as this returns.
		manager.executePendingTransactions();
		return true;
	}

	public void showPage(BaseFragment from, String pageName, Bundle args, boolean newActivity) {
		FragmentActivity activity = from.getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		// Searches from the bottom entry and stops at the first name that matches. The page gets
		// args through onPageResult right away, while the pop back to it is posted to run after
		// this call.
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			if (pageName.equals(manager.getBackStackEntryAt(i).getName())) {
				new Handler().post(new PopBackStackTask(this, activity, pageName));
				BaseFragment page = (BaseFragment) manager.findFragmentByTag(pageName);
				if (args != null && page != null) {
					page.onPageResult(args);
				}
				return;
			}
		}
		openPage(from, pageName, args, newActivity);
	}

	public void goBack(BaseFragment from, Bundle result) {
		FragmentActivity activity = from.getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		if (manager.getBackStackEntryCount() > 0) {
			// Pops synchronously, so getTopPage then returns the page revealed below, which takes
			// the result.
			manager.popBackStackImmediate();
			BaseFragment top = getTopPage(activity);
			if (result != null && top != null) {
				top.onPageResult(result);
			}
		} else {
			finishWithResult(from, result);
		}
	}

	public void finishWithResult(BaseFragment from, Bundle result) {
		Activity activity = from.getActivity();
		if (activity == null) {
			return;
		}
		ActivityStack stack = ActivityStack.getInstance();
		Activity below = null;
		// Walks the stack from the top down to index 1; with three activities and this one at
		// index 2, the one at index 1 is below. If this one is at index 0 or absent, below stays
		// null and the result is dropped.
		for (int i = stack.count() - 1; i > 0; i--) {
			if (stack.getActivity(i) == activity) {
				below = stack.getActivity(i - 1);
				break;
			}
		}
		activity.finish();
		activity.overridePendingTransition(ResourceIds.getAnimId("pop_in"), ResourceIds.getAnimId("pop_out"));
		// The activity below must be a FragmentActivity to have a page container.
		if (result != null && below instanceof FragmentActivity) {
			BaseFragment top = getTopPage((FragmentActivity) below);
			if (top != null) {
				top.onPageResult(result);
			}
		}
	}

	/** The page shown last in the activity's page container. */
	static BaseFragment getTopPage(FragmentActivity activity) {
		// findFragmentById returns the fragment added last to the container, which is the top page
		// because pages are added, not replaced.
		Fragment top = activity.getSupportFragmentManager().findFragmentById(ResourceIds.getViewId("fragment_container"));
		return top instanceof BaseFragment ? (BaseFragment) top : null;
	}
}
