/*
 * Shows the launch layout and posts two tasks to a main-thread Handler, one at once and one 2000
 * ms later. proceedLaunch opens login when no member is saved, else the navigation page with four
 * parallel comma lists, one entry per tab, and then closes the launcher.
 */
package com.garravik.core.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.resource.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: shows the launch screen, runs the app's start, then opens login when no member is
 * saved, else the four tabs.
 */
public class LaunchActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("launch"));
		handler = new Handler();
		handler.post(new LaunchAppInitTask(this));
		handler.postDelayed(new LaunchDelayTask(this), 2000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every callback keeps the delayed task from running once this activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	final void proceedLaunch() {
		if (new MemberDao().getMember() == null) {
			startActivity(StubActivity.buildIntent("login", false, null));
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(NavigationFragment.KEY_TAB_PAGES, "home_page,shopping_page,bbs,member_center");
				jsonObject.put(NavigationFragment.KEY_TAB_TITLES, "首页,购物,社区,我的");
				jsonObject.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, "tab1_normal,tab2_normal,tab3_normal,tab4_normal");
				jsonObject.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS, "tab1_focused,tab2_focused,tab3_focused,tab4_focused");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If a put failed, the navigation page gets only the keys added before the failure.
			startActivity(StubActivity.buildIntent("navigation", false, jsonObject.toString()));
		}
		// Finishing drops the launcher, so back from the next screen does not return to it.
		finish();
	}
}
