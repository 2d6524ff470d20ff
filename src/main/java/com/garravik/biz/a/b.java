/*
 * Fetches a resource by id over the wormhole RPC channel and saves its bytes to a file; query is
 * also what the upgrade check in a uses. downloadResource runs the blocking download and then
 * wraps its outcome in a RequestResult. download sends the id as a DISK remote query and writes
 * the bytes of the first reply signaling over the target file. query builds a request with one
 * signaling and calls SignalingService.signal on a blocking stub, so the calling thread waits for
 * the reply. The caller owns the channel; nothing here opens or closes it.
 */
package com.garravik.biz.a;

import com.garravik.core.resource.RequestFactory;
import com.garravik.core.resource.RequestResult;
import com.google.protobuf.ByteString;
import com.google.protobuf.ServiceException;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.whp.WHP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The resource download (loaded by name by ResourceDownloader): asks the server over the wormhole
 * RPC channel for the resource and writes it to the target path. The channel reports the progress.
 */
public class b implements RequestFactory {

    @Override
    public RequestResult downloadResource(WormholeOioRpcChannel channel, String resourceId, String targetPath) {
        // The download has finished before the result object is made; the result only carries that
        // true or false.
        final boolean success = download(channel, resourceId, targetPath);
        return new RequestResult() {
            @Override
            public boolean isSuccess() {
                return success;
            }
        };
    }

    private static boolean download(WormholeOioRpcChannel channel, String resourceId, String targetPath) {
        FileOutputStream out = null;
        try {
            // A failed call, a reply with no signaling (getSignalings(0) throws) or a write error
            // all land in the catch and give false.
            WHP.Signaling reply = query(channel, WHP.SignalingCategory.DISK, ByteString.copyFromUtf8(resourceId));
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            out.write(reply.getSignaling().toByteArray());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing in finally releases the file on both the true and the false path; a
                    // close error is only printed and does not change the returned value.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One remote query through SignalingService.signal; the first signaling of the reply. */
    static WHP.Signaling query(WormholeOioRpcChannel channel, WHP.SignalingCategory category, ByteString payload)
            throws ServiceException {
        WHP.Signalings request = WHP.Signalings.newBuilder().addSignalings(WHP.Signaling.newBuilder()
                .setSignalingCategory(category)
                .setSignalingType(WHP.SignalingType.REMOTE_QUERY)
                .setSignaling(payload)).build();
        WHP.Signalings reply = WHP.SignalingService.newBlockingStub(channel).signal(channel.newRpcController(), request);
        return reply.getSignalings(0);
    }
}
