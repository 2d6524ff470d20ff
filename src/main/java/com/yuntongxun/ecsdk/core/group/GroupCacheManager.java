/*
 * Pages through a user's own groups (request type 26) or one group's members (type 27), gathering
 * pages in a per-type GroupCache until no more arrive, then hands the gathered list to the
 * caller's listener on the UI thread. queryCommand clears the cache, stores the listener and asks
 * the service for the first page. Each page response comes back through queryOwnGroups or
 * queryGroupMembers, which append it and either request the next page of 50 after the last cached
 * id or deliver the result. Delivery goes through OwnGroupsNotifier or GroupMembersNotifier, which
 * read this object's listener fields and callback.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
 * 群组相关的缓存
 *
 */
public final class GroupCacheManager implements ECGroupManager.OnQueryGroupMembersListener,
        ECGroupManager.OnQueryOwnGroupsListener, GroupQueryService {

    /**
     * Created lazily by ensureCache; release sets them to null and the next getCache builds fresh
     * ones.
     */
    private GroupCache ownGroupsCache;
    private GroupCache groupMembersCache;
    private NativeGroupServiceImpl service;
    /**
     * Read by the notifier runnables when they run; set by queryCommand and cleared by release.
     */
    ECGroupManager.OnQueryOwnGroupsListener ownGroupsListener;
    ECGroupManager.OnQueryGroupMembersListener groupMembersListener;
    GroupResultCallback callback;

    private ECHandlerHelper handler;

    public GroupCacheManager(NativeGroupServiceImpl service,
                             ECHandlerHelper handler, GroupResultCallback callback) {
        this.service = service;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Forwards a completion from the service straight to the stored caller listener without
     * touching the cache.
     */
    @Override
    public final void onQueryOwnGroupsComplete(ECError ecError, List groups) {
        notifyShowContactResult(26, ecError.errorCode, groups, null);
    }

    @Override
    public final void onQueryGroupMembersComplete(ECError ecError, List groupMembers) {
        notifyShowContactResult(27, ecError.errorCode,
                null, groupMembers);
    }


    /**
     * A bare completion triggers no action.
     */
    @Override
    public final void onComplete(ECError ecError) {
    }


    /**
     * After release no result is delivered until queryCommand stores a listener again, since
     * notifyShowContactResult requires a non-null listener.
     */
    @Override
    public final void release() {
        if(ownGroupsCache != null) {
            ownGroupsCache.release();
            ownGroupsCache = null;
        }

        if(groupMembersCache != null) {
            groupMembersCache.release();
            groupMembersCache = null;
        }

        this.ownGroupsListener = null;
        this.groupMembersListener = null;
    }

    @Override
    public final void queryCommand(final int requestType, final String groupId,
                                   final ECManager.OnBaseListener onBaseListener) {
        // Clearing resets the cache's size marker to -1, so the first hasNewResults in requestPage
        // returns true and the first page is requested although the cache is empty.
        try {
            GroupCache cache = getCache(requestType);
            cache.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 26: own groups, 27: group members
        if (requestType == 26) {
            // The cast expects the listener type that matches requestType; a mismatch throws
            // ClassCastException here.
            ownGroupsListener = (ECGroupManager.OnQueryOwnGroupsListener) onBaseListener;
            requestPage(requestType, null);

        } else if (requestType == 27) {
            groupMembersListener = (ECGroupManager.OnQueryGroupMembersListener) onBaseListener;
            requestPage(requestType, groupId);

        } else {
            // Unknown types have already reached getCache above, which creates and clears the
            // members cache before this log.
            ECLog.error("ECSDK.GroupCacheServiceImpl", "[queryCommand] handle request error , requestType :"+requestType);
        }

    }
    
    @Override
    public final boolean queryOwnGroups(int statusCode, String jsonData) {
        GroupCache cache = getCache(26);
        boolean ret = cache.appendPage(jsonData);
        
        // Short-circuit order: the next page is requested only when the page parsed to at least
        // one group and the status is 200; otherwise the groups gathered so far are delivered with
        // that status. Example: pages of 50, 50 and 20 give cache sizes 50, 100 and 120, then an
        // empty page parses to nothing and the 120 groups are delivered.
        if (!ret || statusCode != 200 || !requestPage(26, null)) {
            notifyCachedResult(26, statusCode);
        }
        return ret;
    }
    
    @Override
    public final boolean queryGroupMembers(int statusCode, String group, String jsonData) {
        // Same paging rule as queryOwnGroups, with the group id passed along so each member page
        // request targets the same group.
        GroupCache cache = getCache(27);
        boolean ret = cache.appendMembersPage(group, jsonData);
        if (!ret || statusCode != 200 || !requestPage(27, group)) {
            notifyCachedResult(27, statusCode);
        }
        
        return ret;
    }

    /**
     * Hands over the cache's own list, which is null right after clearCache until a page is
     * appended.
     */
    private void notifyCachedResult(int requestType, int statusCode) {
        GroupCache groupCache = getCache(requestType);
        List items = groupCache.getItems();

        if(requestType == 26) {
            notifyShowContactResult(requestType, statusCode, items, null);
        } else {
            notifyShowContactResult(requestType, statusCode, null, items);
        }
    }

    /**
     * Own groups go in groups and members in members, the other being null; without a listener for
     * that type the result is dropped.
     */
    private void notifyShowContactResult(final int requestType, int statusCode,
	    List groups, List members) {
        ECLog.debug("ECSDK.GroupCacheServiceImpl", "[nofityGetResult] notify result , error: "+statusCode+" ,requestType:"+requestType);

        if(ownGroupsListener != null && requestType == 26) {
            ECHandlerHelper.postRunnOnUI(new OwnGroupsNotifier(this, statusCode, groups));

        } else if(groupMembersListener != null
                && requestType == 27) {
            ECHandlerHelper.postRunnOnUI(new GroupMembersNotifier(this, statusCode, members));
        }
    }

    /**
     * Returns true after requesting the page following the cache's last id; otherwise delivers the
     * cached items with status 200 and returns false.
     */
    private boolean requestPage(int requestType , String groupId) {
        String lastGroupId = null;
        GroupCache groupCache = getCache(requestType);
        if(groupCache != null) {
            lastGroupId = groupCache.getLastRequestId();
        }

        ECLog.debug("ECSDK.GroupCacheServiceImpl", "[queryLastGroupId] local last requestId :"+lastGroupId);

        boolean ret = false;

        if(service != null) {
            ensureCache(requestType);
            groupCache = getCache(requestType);
            // hasNewResults also stores the current size, so calling it advances the paging state;
            // two calls without an append make the second one false.
            if(groupCache.hasNewResults()) {

                if(requestType == 26) {
                    // A null lastGroupId, from an empty cache, asks for the first page; 50 is the
                    // page size.
                    service.requestOwnGroups(lastGroupId, 50, this);
                    ret = true;

                    ECLog.verbose("ECSDK.GroupCacheServiceImpl","[postQueryPageRequest] sync groups by last groupid: %s " , lastGroupId);

                } else if(requestType == 27) {
                    service.requestGroupMembers(groupId, lastGroupId, 50, this);
                    ret = true;

                    ECLog.verbose("ECSDK.GroupCacheServiceImpl","[postQueryPageRequest] sync group memberd by last groupid: %s  , requestid %s" , groupId , lastGroupId);

                } else {
                    ECLog.error("ECSDK.GroupCacheServiceImpl" ,
                            "[postQueryPageRequest] request error , requestType: %d , requestId: %s"+requestType , lastGroupId);
                    ECLog.debug("ECSDK.GroupCacheServiceImpl","[postQueryPageRequest] don't sync groups !");
                }

            } else {
                ECLog.debug("ECSDK.GroupCacheServiceImpl","[postQueryPageRequest] don't sync groups !");
            }

        } else {
            ECLog.debug("ECSDK.GroupCacheServiceImpl","[postQueryPageRequest] don't sync groups !");
        }


        if(!ret) {
            ECLog.debug("ECSDK.GroupCacheServiceImpl", "[queryCommandInner] get result from cache.");
            notifyCachedResult(requestType, 200);
        }

        return ret;
    }


    /**
     * ensureCache guarantees a non-null result; every type other than 26 maps to the members
     * cache.
     */
    private GroupCache getCache(int requestType) {
        ensureCache(requestType);
        return requestType == 26
                ? ownGroupsCache : groupMembersCache;
    }

    private void ensureCache(int requestType) {
        if (requestType == 26) {
            if (ownGroupsCache == null) {
                ownGroupsCache = new GroupListCache();
            }

        } else {
            if (groupMembersCache == null) {
                groupMembersCache = new GroupMemberListCache();
            }
        }
    }
}
