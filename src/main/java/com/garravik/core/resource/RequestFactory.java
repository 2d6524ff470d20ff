package com.garravik.core.resource;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;

/**
 * Request Factory
 * download request
 *
 */
public interface RequestFactory {

    /**
     * produce request
     *
     * @param channel WormholeOioRpcChannel
     */
    public RequestResult createRequest(WormholeOioRpcChannel channel, String resourceId, String targetPath);
}
