package com.garravik.core.resource;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;

/**
 * Request Factory
 * download request
 *
 */
public interface RequestFactory {

    /**
     * download the resource into targetPath, over the channel
     *
     * @param channel WormholeOioRpcChannel
     */
    public RequestResult downloadResource(WormholeOioRpcChannel channel, String resourceId, String targetPath);
}
