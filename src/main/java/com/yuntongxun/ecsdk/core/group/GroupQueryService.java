/*
 * Entry points GroupCacheManager implements for starting a paged group query and feeding each page
 * response back.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.ECManager;

/**
 * 群组 相关的查询服务
 * 
 */
public interface GroupQueryService {

	/**
	 * 请求缓存服务资源
	 */
	void queryCommand(final int requestType, final String groupId,
			final ECManager.OnBaseListener onBaseListener);

	/**
	 * 请求查询我的群组
	 */
	boolean queryOwnGroups(int statusCode, String jsonData);
	
	/**
	 * 查询群组成员请求
	 */
	boolean queryGroupMembers(int statusCode, String group, String jsonData);
	
	/**
	 * Frees caches and listeners.
	 */
	void release();

}
