package com.yuntongxun.ecsdk.core.group;

import java.util.List;

/**
 * Accumulates paged results. The last item's id is used as the cursor for requesting the next
 * page.
 */
public interface GroupCache { 

    /**
     * 缓存是否有新数据（相对上一次）
     */
	boolean hasNewResults();

    /**
     *  追加另一页的数据
     */
	boolean appendPage(String jsonData);

    /**
     * 追加一页群组成员列表数据
     */
    boolean appendMembersPage(String groupId, String members);

    /**
     * 获得这一页的最后一项的id/account
     */
	String getLastRequestId();

    /**
     * 清空缓存
     */
	void  clearCache();

    /**
     * get cache data
     */
    List getItems();

    /**
     * release this cache
     */
    void release();

}
