package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location listener (no registry serves the SDK).
 * LocationClient calls a(BDLocation) on the main thread with each fix.
 */
public interface e_2 {
    void a(BDLocation location);
}
