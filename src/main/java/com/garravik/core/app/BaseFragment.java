package com.garravik.core.app;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A page hosted by StubActivity: opens other pages by name and goes back handing a result to the
 * page below.
 */
public class BaseFragment extends Fragment {

	/** Opens the named page above this one, in this activity or in a new StubActivity. */
	public void openPage(String pageName, Bundle args, boolean newActivity) {
		PageJumpManager.getInstance().openPage(this, pageName, args, newActivity);
	}

	/** Goes back to the named page when it is already open in this activity, else opens it. */
	public void showPage(String pageName, Bundle args, boolean newActivity) {
		PageJumpManager.getInstance().showPage(this, pageName, args, newActivity);
	}

	/** Closes this page; a non-null result goes to the page below. */
	public void goBack(Bundle result) {
		PageJumpManager.getInstance().goBack(this, result);
	}

	/** Closes this page's activity; a non-null result goes to the page that opened it. */
	public void finishWithResult(Bundle result) {
		PageJumpManager.getInstance().finishWithResult(this, result);
	}

	/** Takes the result of a page closed above this one. */
	public void onPageResult(Bundle result) {
	}

	/** A page that handles the key returns true; else the activity goes back. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false lets the activity go back.
		return false;
	}

	public boolean isPageClosed() {
		// A page counts as closed when it has no activity, its activity is finishing, or it is
		// being removed or is detached. Replies that arrive late should check this before touching
		// views.
		return getActivity() == null || getActivity().isFinishing() || isRemoving() || isDetached();
	}
}
