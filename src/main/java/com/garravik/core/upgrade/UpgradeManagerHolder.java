/*
 * Holds the one UpgradeManager. The JVM builds it when this class is first used, which happens
 * through UpgradeManager.getInstance.
 */
package com.garravik.core.upgrade;

class UpgradeManagerHolder {
    static UpgradeManager instance = new UpgradeManager();
}
