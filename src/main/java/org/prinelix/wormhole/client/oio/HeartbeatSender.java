/*
 * Every 30 seconds, writes a HEART_BEAT signaling request to the shared SocketConnection, using
 * the same length-prefixed framing as the RPC channel. This thread also reconnects. When the
 * connection is marked down, either by its own failure or by SignalReceiver, the next cycle opens
 * a new socket before sending. A failed send closes the socket and marks it down, so recovery
 * waits for the following cycle.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.CodedOutputStream;

import org.apache.commons.logging.Log;
import org.prinelix.wormhole.whp.WHP;
import org.prinelix.wormhole.whp.WHP.Header;
import org.prinelix.wormhole.whp.WHP.Request;
import org.prinelix.wormhole.whp.WHP.SignalingCategory;

public class HeartbeatSender extends Thread {
    private SocketConnection connection;
    private Header header;
    private Log logger;

    public HeartbeatSender(SocketConnection connection, Header header, Log logger) {
        this.connection = connection;
        this.header = header;
        this.logger = logger;
    }

    @Override
    public void run() {
        while (!Thread.interrupted()) {
            try {
                logger.debug("send signal");
                if (!connection.isConnected()) {
                    // connect() replaces any previous socket, so the receiver picks up the new one
                    // on its next getSocket().
                    connection.connect();
                }
                CodedOutputStream out =
                        CodedOutputStream.newInstance(connection.getSocket()
                                .getOutputStream());
                Request.Builder builder = Request.newBuilder();
                builder.setHeader(header);
                builder.setUri("org.prinelix.wormhole.whp.SignalingService.signal");
                // The content is a Signalings list holding a single HEART_BEAT entry; no sequence
                // number is set.
                builder.setContent(WHP.Signalings
                        .newBuilder()
                        .addSignalings(
                                WHP.Signaling.newBuilder().setSignalingCategory(
                                        SignalingCategory.HEART_BEAT)).build()
                        .toByteString());
                Request req = builder.build();
                int size = req.getSerializedSize();
                out.writeFixed32NoTag(size);
                out.writeRawBytes(req.toByteString());
                out.flush();
                connection.setConnected(true);
            } catch (Exception e) {
                connection.close();
                connection.setConnected(false);
                logger.error("sender error", e);
            }
            try {
                // The first heartbeat goes out at once; each later one follows 30 seconds after
                // the previous attempt ends.
                Thread.sleep(1000L*30);
            } catch (Exception e) {
                logger.error("Thread error", e);
                // Keeps the interrupt that sleep cleared, so the loop ends.
                Thread.currentThread().interrupt();
            }
        }
    }
}
