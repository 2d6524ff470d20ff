/*
 * Opens and closes blocking wormhole RPC channels to the server host and port from ScreenUtils,
 * always sending the default header.
 */
package com.garravik.core.wormhole;

import com.garravik.core.util.ScreenUtils;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.client.oio.OioClient;
import org.prinelix.wormhole.core.WormholeException;

/**
 * wormhole class
 * Simple initialize of Wormhole connection
 *
 */
public class WormholeChannels {

    /**
     * Open a connection
     *
     * @throws WormholeException
     */
    public static WormholeOioRpcChannel openChannel(int timeoutInMillis) throws WormholeException {
        // The port is parsed from a string; a non-numeric value throws NumberFormatException out
        // of openChannel.
        return new OioClient(
                    ScreenUtils.getServerHost(),
                    Integer.valueOf(ScreenUtils.getServerPort()),
                    Headers.getHeader(),
                    timeoutInMillis).connect();
    }

    /**
     * close connection
     *
     * @param channel WormholeOioRpcChannel
     */
    public static void closeChannel(WormholeOioRpcChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                // Close failures are swallowed so callers in a finally block need no handling.
                return;
            }
        }
    }
}
