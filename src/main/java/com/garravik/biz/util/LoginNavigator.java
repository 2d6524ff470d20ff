package com.garravik.biz.util;

import android.app.Activity;

import com.garravik.core.app.NavigationFragment;
import com.garravik.core.app.StubActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user to the login page when the session has expired (statusCode 1001): opens "login"
 * with the four tabs it shows after a login, and closes the current screen.
 */
public class LoginNavigator {

	/**
	 * The four comma lists are matched by position: page, title, normal icon and focused icon.
	 */
	public static void navigateToLogin(Activity activity) {
		// These lists match the ones LaunchActivity passes, so the same tabs show after a new
		// login.
		JSONObject params = new JSONObject();
		try {
			// 底栏数据
			params.put(NavigationFragment.KEY_TAB_PAGES, "home_page,shopping_page,bbs,member_center");
			params.put(NavigationFragment.KEY_TAB_TITLES, "首页,购物,社区,我的");
			params.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, "tab1_normal,tab2_normal,tab3_normal,tab4_normal");
			params.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS,
					"tab1_focused,tab2_focused,tab3_focused,tab4_focused");
		} catch (JSONException e) {
			e.printStackTrace();
			// When building the params fails, the screen still closes but login is not opened.
			activity.finish();
			return;
		}
		activity.startActivity(StubActivity.buildIntent("login", false, params.toString()));
		// The screen is finished after the login start, so back does not return to the expired
		// session.
		activity.finish();
	}
}
