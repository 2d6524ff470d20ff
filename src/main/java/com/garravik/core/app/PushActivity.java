/*
 * Launch screen for push messages. It reads the push type and message from the intent and adds
 * itself to the shared ActivityStack. It treats the launch as a push only when no other activity
 * was on the stack, and posts a delayed task at least two seconds after onCreate. routeByType
 * opens member news, navigation or login and then closes this screen.
 */
package com.garravik.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.resource.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {

	/**
	 * Time at onCreate, used by finishAfterDelay to keep this screen up for two seconds in total.
	 */
	private long startTime;
	private Handler handler;
	/**
	 * Set only for the push action when the stack was empty; routing opens the home tabs first
	 * only when it is true.
	 */
	private boolean fromPushAction;
	private String message;
	/**
	 * Defaults to 2, the navigation route, when the intent has no type extra.
	 */
	private int pushType = 2;
	private Runnable delayedLaunch = new PushRouteTask(this);

	final void routeByType() {
		// Types 0 and 1 open member news; 2 and any unknown value go to navigation, so no type is
		// left unrouted.
		switch (pushType) {
		case 0:
		case 1:
			routeToMemberNews();
			break;
		case 2:
			//到首页
			routeToNavigation();
			break;
		default:
			//处理其他
			routeToNavigation();
			break;
		}
		// Runs after every branch, so this screen closes whatever the type.
		finish();
	}

	private void routeToNavigation() {
		MemberDao memberDao = new MemberDao();
		// No stored member means not logged in, so login opens instead of navigation.
		if(memberDao.getMember() == null){
			//未登录 去登录页
			startActivity(StubActivity.buildIntent("login", false, null));
			finish();
		}else{
			//已登录
			if(!fromPushAction){
				//不是通过push跳转 
				finish();
			}else{
				//通过push方式跳入 
				JSONObject jsonObject = new JSONObject();
				// The four lists line up by position, four entries each, one entry per tab.
				String tabString = "home_page,shopping_page,bbs,member_center";
				String titleString = "首页,购物,社区,我的";
				String normalString = "tab1_normal,tab2_normal,tab3_normal,tab4_normal";
				String selectString = "tab1_focused,tab2_focused,tab3_focused,tab4_focused";
				if(fromPushAction){
					try {
						jsonObject.put(NavigationFragment.KEY_TAB_PAGES, tabString);
						jsonObject.put(NavigationFragment.KEY_TAB_TITLES, titleString);
						jsonObject.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, normalString);
						jsonObject.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS, selectString);
					} catch (JSONException e) {
						// If the JSON cannot be built, the screen closes without starting
						// anything.
						e.printStackTrace();
						finish();
						return;
					}
					//到首页
					startActivity(StubActivity.buildIntent("navigation", false, jsonObject.toString(), true,fromPushAction));
				}
				try {
					jsonObject.put(PushMessageFragment.PUSH_MSG_KEY, message);
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
			}
		}
	}

	private void routeToMemberNews() {
		// Navigation is started first only for push launches, so member news opens on top of it.
		if (fromPushAction) {
			JSONObject jsonObject = new JSONObject();
			String tabString = "home_page,shopping_page,bbs,member_center";
			String titleString = "首页,购物,社区,我的";
			String normalString = "tab1_normal,tab2_normal,tab3_normal,tab4_normal";
			String selectString = "tab1_focused,tab2_focused,tab3_focused,tab4_focused";
			try {
				jsonObject.put(NavigationFragment.KEY_TAB_PAGES, tabString);
				jsonObject.put(NavigationFragment.KEY_TAB_TITLES, titleString);
				jsonObject.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, normalString);
				jsonObject.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS, selectString);
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
				return;
			}
			//到首页
			startActivity(StubActivity.buildIntent("navigation", false, jsonObject.toString()));
		}
		
		//进入会员消息
		startActivity(StubActivity.buildIntent("member_news", false, new JSONObject().toString()));
	}

	private void finishAfterDelay() {
		// Pads the screen to 2000 ms: 500 ms after onCreate the task runs 1500 ms later; after
		// 2500 ms it is posted at once.
		long delta = System.currentTimeMillis() - startTime;
		if (delta >= 2000L) {
			handler.post(delayedLaunch);
		} else {
			handler.postDelayed(delayedLaunch, 2000L - delta);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		startTime = System.currentTimeMillis();
		setContentView(ResourceIds.getLayoutId("launch"));
		
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("type"))
				pushType = intent.getIntExtra("type", 2);
			if (intent.hasExtra("msg"))
				message = intent.getStringExtra("msg");
		}
		// Must exist before the push check and finishAfterDelay post to it.
		handler = new Handler();
		fromPushAction = false;
		String action = getIntent().getAction();
		
		//获取当前的 主界面 
		// Read before this activity is pushed, so it is null only when the app has no screen yet.
		Activity topActivity = ActivityStack.getInstance().getTopActivity();
		ActivityStack.getInstance().pushActivity(this);
		//屏蔽 多次 多下 
		if ("com.garravik.core.bllj.push".equalsIgnoreCase(action) && (this == topActivity || topActivity == null )) {
			fromPushAction = true;
			handler.post(new PushAppInitTask(this));
		}
		finishAfterDelay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a still-pending delayed task so it cannot run on a destroyed activity, then
		// removes the stack entry added in onCreate.
		handler.removeCallbacks(delayedLaunch);
		ActivityStack.getInstance().removeActivity(this);
	}
}
