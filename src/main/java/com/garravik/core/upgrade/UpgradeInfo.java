/*
 * The version name and code of an offered release. checkForUpgrade drops any offer whose name is
 * empty.
 */
package com.garravik.core.upgrade;

public interface UpgradeInfo {
    String getVersionName();
    int getVersionCode();
}
