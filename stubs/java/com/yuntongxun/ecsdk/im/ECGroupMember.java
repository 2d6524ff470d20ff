package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the IM SDK's public ECGroupMember: a member's VoIP account in a group.
 */
public class ECGroupMember {
    private String groupId;
    private String voipAccount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }
}
