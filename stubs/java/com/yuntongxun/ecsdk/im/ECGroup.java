package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the IM SDK's public ECGroup: a group, known by its id.
 */
public class ECGroup {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
