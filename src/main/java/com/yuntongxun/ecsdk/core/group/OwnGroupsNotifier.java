/*
 * UI-thread runnable delivering the own-groups list and an error built from the status code to the
 * manager's listener, then notifying its callback.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.platformtools.ParamUtils;

import java.util.List;

final class OwnGroupsNotifier implements Runnable {
    private final int errorCode;
    private final List groups;
    final GroupCacheManager owner;

    OwnGroupsNotifier(GroupCacheManager owner, int errorCode, List groups) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.groups = groups;
    }

    @Override
    public void run() {
        owner.ownGroupsListener.onQueryOwnGroupsComplete(ParamUtils.buildError(errorCode) , groups);
        // The callback runs only after the listener has returned.
        if (owner.callback != null) {
            owner.callback.onResultNotified(owner);
        }
    }
}
