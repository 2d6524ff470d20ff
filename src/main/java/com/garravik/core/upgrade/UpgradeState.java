/*
 * The stages of an upgrade offer. An App row stores the name() of a stage, so renaming a constant
 * changes the status strings that get written.
 */
package com.garravik.core.upgrade;

public enum UpgradeState {
    NO_NEED_UPGRADE(0, "不需要升级"),
    NO_CHECKER_UPGRADE(1, "未询问用户"),
    ACCEPT_UPGRADE(2, "同意升级"),
    DENY_UPGRADE(3, "拒绝升级"),

    DOWNLOAD_FINISH(4, "下载完成"),
    UPGRADE_FINISH(5, "升级完成"),

    ;

    private UpgradeState(int code, String label) {
        this.code = code;
        this.label = label;
    }

    private String label;

    private int code;
}
