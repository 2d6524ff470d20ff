/*
 * Hosts named pages in one activity type. buildIntent packs the page name, a JSON params string
 * and a from-push flag. onCreate registers the activity with ActivityStack and, on a fresh start
 * only, adds the first page without a back-stack entry, preferring a Bundle from PageJumpManager
 * over the JSON params. Back presses go first to the top page, then pop pages or close this
 * activity. On the app's last page a second press within 2 s finishes everything. onDestroy
 * removes the activity from ActivityStack, which PageJumpManager uses to find the activity below.
 */
package com.garravik.core.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Timer;

/**
 * Hosts pages by name: the intent names the first page and its parameters (a JSON object whose
 * values become the page's string arguments); later pages stack above it.
 */
public class StubActivity extends FragmentActivity implements PageHost {

	static final String EXTRA_PAGE = "page_name";
	static final String EXTRA_PARAMS = "page_params";
	static final String EXTRA_FROM_PUSH = "from_push";
	private static final String KEY_PAGE_INDEXES = "page_indexes";

	/** True for 2 s after a back press on the app's last page; a second press then leaves. */
	boolean timerActive;

	public static Intent buildIntent(String pageName, boolean clearTop, String params) {
		return buildIntent(pageName, clearTop, params, false, false);
	}

	public static Intent buildIntent(String pageName, boolean clearTop, String params, boolean newTask,
			boolean fromPush) {
		// Uses the application context so callers need no Context; Application.onCreate must have
		// run first.
		Intent intent = new Intent(Application.getContext(), StubActivity.class);
		intent.putExtra(EXTRA_PAGE, pageName);
		intent.putExtra(EXTRA_PARAMS, params);
		intent.putExtra(EXTRA_FROM_PUSH, fromPush);
		if (clearTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(ResourceIds.getLayoutId("stub_layout"));
		// After a restore, the fragment manager re-adds the pages itself, so adding here would
		// duplicate the first page.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			Bundle args = intent.getBundleExtra(PageJumpManager.EXTRA_ARGS);
			if (args == null) {
				args = toBundle(intent.getStringExtra(EXTRA_PARAMS));
			}
			// No page has that name, so there is nothing to show and the activity closes.
			if (!PageJumpManager.getInstance().addPage(this, intent.getStringExtra(EXTRA_PAGE), args, false)) {
				finish();
			}
		}
	}

	private static Bundle toBundle(String params) {
		Bundle bundle = new Bundle();
		if (TextUtils.isEmpty(params)) {
			return bundle;
		}
		try {
			JSONObject json = new JSONObject(params);
			for (Iterator keys = json.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				// optString turns every value into text, so {"id":5} gives "id" mapped to "5".
				// Invalid JSON throws in the constructor and leaves the bundle empty.
				bundle.putString(key, json.optString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		BaseFragment top = PageJumpManager.getTopPage(this);
		// A page that returns true takes the back key.
		if (top != null && top.onKeyDown(keyCode, event)) {
			return true;
		}
		// When there is a page stack or another activity below, back pops or closes; the two-press
		// exit applies only to the last page of the last activity.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0 || ActivityStack.getInstance().count() > 1) {
			if (top != null) {
				// A null result means the page below receives nothing.
				top.goBack(null);
			} else {
				finish();
			}
		} else if (timerActive) {
			// A second press inside the window closes every activity ActivityStack tracks.
			ActivityStack.getInstance().finishAll();
		} else {
			timerActive = true;
			ToastUtils.show(this, "再按一次退出程序");
			new Timer().schedule(new ResetFlagTask(this), 2000L);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void jumpToPage(String pageName, PageJumper jumper) {
		FragmentManager manager = getSupportFragmentManager();
		// With clearTop and the page already present, the stack is popped back to it instead of
		// adding a copy; otherwise a new page goes on the back stack with jumper.extras.
		if (jumper.clearTop && manager.findFragmentByTag(pageName) != null) {
			new PopBackStackTask(PageJumpManager.getInstance(), this, pageName).run();
		} else {
			PageJumpManager.getInstance().addPage(this, pageName, jumper.extras, true);
		}
	}

	@Override
	public void restoreState(Bundle state) {
		// The fragment manager rebuilds the page stack itself.
	}

	@Override
	public void saveState(Bundle state) {
		// Saves the ids of the back-stack entries in order; restoreState does not read them.
		state.putIntArray(KEY_PAGE_INDEXES, getPageIndexes());
	}

	@Override
	public int[] getPageIndexes() {
		FragmentManager manager = getSupportFragmentManager();
		// Gives an empty array when no pages are stacked above the first one.
		int[] indexes = new int[manager.getBackStackEntryCount()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = manager.getBackStackEntryAt(i).getId();
		}
		return indexes;
	}
}
