/*
 * UI-thread runnable handing a member list and an error built from the status code to the
 * manager's member listener, then telling the manager's callback a result went out.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.platformtools.ParamUtils;

import java.util.List;

final class GroupMembersNotifier implements Runnable {
    private final int errorCode;
    private final List members;
    final GroupCacheManager owner;

    GroupMembersNotifier(GroupCacheManager owner, int errorCode, List members) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.members = members;
    }

    @Override
    public void run() {
        // The listener is read from owner when this runs, not when it was posted.
        owner.groupMembersListener.onQueryGroupMembersComplete(
                ParamUtils.buildError(errorCode) , members);

        if (owner.callback != null) {
            owner.callback.onResultNotified(owner);
        }
    }
}
