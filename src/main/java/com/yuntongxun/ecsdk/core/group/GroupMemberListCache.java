/*
 * Same paging cache as GroupListCache but for group members: pages are parsed together with their
 * group id, and the last member's voip account is the cursor for the next page. hasNewResults
 * compares the current size with the size seen at the previous call, then stores it.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.core.GroupResultParser;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.log.ECLog;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberListCache implements GroupCache {
    private int lastSize = -1;
    private List items = new ArrayList();

    public boolean hasNewResults() {
        int size = items != null && !items.isEmpty() ? items.size() : 0;
		boolean hasNew = size > lastSize;
		lastSize = size;
		return hasNew;
	}

	/**
	 * Without a group id, the parser receives null for it.
	 */
	public boolean appendPage(String jsonData) {
        return appendMembersPage(null , jsonData);
    }

	public boolean appendMembersPage(String groupId, String jsonData) {
        List lst = GroupResultParser.parseGroupMembers(groupId, jsonData);
        if (items == null) {
            items = new ArrayList();
        }

		boolean ret = false;
		if (lst != null && !lst.isEmpty()) {
            this.items.addAll(lst);
            ret = true;
		}
		return ret;
	}

	/**
	 * Returns null when empty, which the manager sends as the request id for the first page.
	 */
	public String getLastRequestId() {
        String voipAccount = null;
        if(items != null && !items.isEmpty()) {
            ECGroupMember groupMember = (ECGroupMember) items.get(items.size() -1);
            voipAccount = groupMember.getVoipAccount();
            ECLog.debug("ECSDK.GroupMemberListCacheImpl", "[getLastRequestId] request id :"+voipAccount);
        }
        return voipAccount;
	}

    @Override
    public void clearCache() {
        lastSize = -1;
        if(items != null) {
            items.clear();
        }
        // With items null, getItems returns null until an append recreates the list.
        items = null;
        ECLog.debug("ECSDK.GroupMemberListCacheImpl", "[dellAllCache] clear cache .");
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
