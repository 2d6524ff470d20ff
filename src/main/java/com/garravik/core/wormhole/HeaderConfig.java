/*
 * Builds the two request headers sent on wormhole connections once, at class load: a default one
 * and one with keep-alive set. Both carry the same package name, user agent and guid, which also
 * serves as the device token.
 */
package com.garravik.core.wormhole;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garravik.core.app.Application;

import org.prinelix.wormhole.whp.WHP;

/**
 * wormhole requestheader
 *
 */
final class HeaderConfig {

    private final static String guid = buildGuid();
    static final WHP.Header defaultHeader = WHP.Header.newBuilder()
	    .setPackageName(Application.getInstance().getPackageName())
	    .setGuid(guid)
	    .setDeviceToken(guid)
	    .setUserAgent("whp-a" + '-' + "1.0.0")
	    .build();

    /**
     * keep-alive
     */
    static final WHP.Header keepAliveHeader = WHP.Header.newBuilder()
	    .setKeepAlive(true)
	    .setPackageName(Application.getInstance().getPackageName())
	    .setGuid(guid)
	    .setDeviceToken(guid)
	    .setUserAgent("whp-a" + '-' + "1.0.0")
	    .build();

    private static String buildGuid() {
        WifiInfo wifiInfo = ((WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        if (mac == null) {
            mac = "01:01:01:01:01";
        }

        // The guid is the Wi-Fi MAC and the package joined by a dash, with a fixed fallback when
        // no MAC is reported.
        return mac + '-' + Application.getInstance().getPackageName();
    }
}
