package com.garravik.core.wormhole;

import org.prinelix.wormhole.whp.WHP;

/**
 * wormhole header utils
 *
 */
public class Headers {

    /**
     * fetch header information
     *
     * @return request header(WHP.Header)
     */
    public static WHP.Header getHeader() {
        // Both headers are shared static instances built once when HeaderConfig loads.
        return HeaderConfig.defaultHeader;
    }

    /**
     * for keep-alive
     */
    public static WHP.Header getKeepAliveHeader() {
        return HeaderConfig.keepAliveHeader;
    }
}
