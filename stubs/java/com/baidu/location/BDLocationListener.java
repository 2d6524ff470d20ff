package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location listener (no registry serves the SDK).
 * LocationClient calls onReceiveLocation(BDLocation) on the main thread with each fix.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
