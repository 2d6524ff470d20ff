/*
 * Builds upgrade information for a user name, which may be null, and the installed version code.
 */
package com.garravik.core.upgrade;

public interface UpgradeFactory {
    UpgradeInfo create(String userName, int current);
}
