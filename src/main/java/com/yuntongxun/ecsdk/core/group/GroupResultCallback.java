package com.yuntongxun.ecsdk.core.group;

/**
 *  群组操作
 * 
 */
public interface GroupResultCallback {
	/**
	 * 通知结果回调
	 */
	void onResultNotified(GroupQueryService queryService);
}
