package com.yuntongxun.ecsdk;

import java.util.List;

/**
 * Stand-in for the IM SDK's public ECGroupManager: the group query listeners.
 */
public interface ECGroupManager {

    interface OnQueryOwnGroupsListener extends ECManager.OnBaseListener {
        void onQueryOwnGroupsComplete(ECError error, List groups);
    }

    interface OnQueryGroupMembersListener extends ECManager.OnBaseListener {
        void onQueryGroupMembersComplete(ECError error, List members);
    }
}
