package com.garravik.core.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Records live activities in push order; callers must remove each one in onDestroy.
 */
public class ActivityStack {
	
	/** Activity 栈 */
	private Stack activities = new Stack();
	
	/** 构造函数 */
	ActivityStack() {
	}
	
	/**
	 * 获取 Holder 中的 ActivityStack 实例
	 * 
	 * @return ActivityStack 实例
	 */
	public static ActivityStack getInstance() {
		return ActivityStackHolder.instance;
	}
	
	/** 
	 * 根据索引获取栈中的 Activity 
	 * 
	 * @return 指定位置的 Activity，越界时返回 null
	 */
	public Activity getActivity(int index) {
		if (index < 0 || index >= activities.size()) {
			return null;
		}
		Activity activity = (Activity) activities.get(index);
		return activity;
	}
	
	/** 压入 Activity */
	public void pushActivity(Activity activity) {
		activities.push(activity);
	}
	
	/** 结束所有 Activity 并结束进程 */
	public void finishAll() {
		// Finishes from newest to oldest, then kills the process, so nothing after this call runs.
		for (int i = activities.size() - 1; i >= 0; --i) {
			Activity activity = (Activity) activities.get(i);
			activity.finish();
		}
		activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	/** 获取当前 Activity 栈的大小 */
	public int count() {
		return activities.size();
	}
	
	public Activity getTopActivity() {
		if (activities.size() <= 0) {
			return null;
		}
		return (Activity) activities.lastElement();
	}
}
