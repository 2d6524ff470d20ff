/*
 * Accumulates parsed group pages in a list, using the last group's id as the cursor for the next
 * page and a remembered size to tell whether the latest page added anything. GroupCacheManager
 * clears it before a query, appends each page and asks hasNewResults before requesting more.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.core.GroupResultParser;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.log.ECLog;

import java.util.ArrayList;
import java.util.List;

public final class GroupListCache implements GroupCache {
    private List items = new ArrayList();
    /**
     * -1 after construction or clearCache, so the first hasNewResults call returns true even with
     * no items.
     */
    private int lastSize = -1;

    public boolean hasNewResults() {
        int size = items != null && !items.isEmpty() ? items.size() : 0;
        boolean hasNew = size > lastSize;
        lastSize = size;
        return hasNew;
    }

    public boolean appendPage(String jsonData) {
        List lst = GroupResultParser.parseGroups(jsonData);
        if (items == null) {
            items = new ArrayList();
        }
        
        boolean ret = false;
        if (lst != null && ! lst.isEmpty()) {
            this.items.addAll(lst);
            ret = true;
        }
        return ret;
    }

    /**
     * Group lists take no member pages; the result is always false.
     */
    public boolean appendMembersPage(String group, String jsonData) { return false; }

    public String  getLastRequestId() {
        String groupId = null;
        if(items != null && !items.isEmpty()) {
            ECGroup group = (ECGroup) items.get(items.size() -1);
            groupId = group.getGroupId();
            ECLog.debug("ECSDK.GroupListCacheImpl", "[getLastRequestId] request id :"+groupId);
        }
        return groupId;
    }

    @Override
    public void clearCache() {
        lastSize = -1;
        if(items != null) {
            items.clear();
        }
        // items stays null until the next appendPage recreates it, so getItems returns null in
        // between.
        items = null;
        ECLog.debug("ECSDK.GroupListCacheImpl", "[dellAllCache] clear cache .");
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public void release() {
        if(items != null) {
            items.clear();
        }
        items = null;
    }
    
}
