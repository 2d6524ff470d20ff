/*
 * Reads server pushes from the shared SocketConnection in a loop. Each frame is a 4-byte
 * little-endian length, then a Response whose OK content is a Signalings list. Every signaling
 * except HEART_BEAT is handed to the callback on this thread, in list order. Any failure marks the
 * connection down, so HeartbeatSender reconnects on its next cycle; the loop then retries after a
 * one-second pause. Failures include a read timeout, end of stream, a non-OK status, a parse error
 * or an exception thrown by the callback.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.RpcCallback;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.whp.WHP;
import org.prinelix.wormhole.whp.WHP.Response;
import org.prinelix.wormhole.whp.WHP.ResponseStatus;
import org.prinelix.wormhole.whp.WHP.Signaling;
import org.prinelix.wormhole.whp.WHP.SignalingCategory;
import org.prinelix.wormhole.whp.WHP.Signalings;

public class SignalReceiver extends Thread {
    private static final int SEGMENT_SIZE = 1024;
    private SocketConnection connection;
    private RpcCallback callback;
    private Log logger;

    public SignalReceiver(SocketConnection connection, RpcCallback callback,
            Log logger) {
        this.connection = connection;
        this.callback = callback;
        this.logger = logger;
    }

    /**
     * Assembles the bytes low first: 0x10, 0x02, 0x00, 0x00 give 0x0210 = 528. At end of stream
     * every read yields 0xFF, so the result is 0xFFFFFFFF, which is -1.
     */
    public int readLittleEndianInt(InputStream in) throws IOException {
        int size = 0;
        size = size | readByte(in) & 0xFF;
        size = size | (readByte(in) & 0xFF) << 8;
        size = size | (readByte(in) & 0xFF) << 16;
        size = size | (readByte(in) & 0xFF) << 24;
        return size;
    }

    public byte readByte(InputStream in) throws IOException {
        // in.read() returns -1 at end of stream; the mask and cast turn it into byte -1, which
        // readLittleEndianInt masks back to 0xFF.
        return (byte) (in.read() & 0xFF);
    }

    /**
     * Reads exactly size bytes. InputStream.read may return fewer bytes than asked, so 1500 bytes
     * can arrive as 1024 then 476, or in smaller pieces. A stream that ends early throws
     * EOFException.
     */
    private byte[] readBytes(InputStream in, int size) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(size, SEGMENT_SIZE));
        byte[] segment = new byte[SEGMENT_SIZE];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(segment, 0, Math.min(remaining, segment.length));
            if (n < 0) {
                throw new EOFException();
            }
            buf.write(segment, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    @Override
    public void run() {
        try {
            // Until the sender thread has connected, getSocket() returns null and the read below
            // fails; that failure is handled like any other.
            Thread.sleep(1000L);
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
        while (!Thread.interrupted()) {
            logger.debug("receive signal");
            try {
                // Fetched on every pass, so a socket replaced by a reconnect is used from the next
                // frame on.
                InputStream in = connection.getSocket().getInputStream();
                int size = readLittleEndianInt(in);
                // -1 is the end of the stream: the server closed the connection, which the catch
                // block below marks as down. A size of zero is skipped without reading a body.
                if (size == -1) {
                    throw new EOFException();
                }
                // Negative lengths other than -1 are skipped in the same way as zero.
                if (size > 0) {
                    byte[] msg = readBytes(in, size);
                    Response response = Response.parseFrom(msg);
                    if(response != null&&!ResponseStatus.OK.equals(response.getStatus())){
                        // Sends a non-OK reply to the catch below, which marks the connection
                        // down.
                        throw new WormholeException(response.getContent().toStringUtf8());
                    }
                    // An OK reply without content yields an empty list, so nothing is dispatched,
                    // but the connection is still marked up.
                    Signalings signalings =
                            response != null && response.hasContent()
                                    && ResponseStatus.OK.equals(response
                                            .getStatus()) ? WHP.Signalings
                                    .getDefaultInstance().newBuilderForType()
                                    .mergeFrom(response.getContent()).build()
                                    : WHP.Signalings.getDefaultInstance();
                    connection.setConnected(true);
                    for (Signaling signaling : signalings.getSignalingsList()) {
                        logger.debug(String.format("Category:%s Content:%s",
                                signaling.getSignalingCategory().name(),
                                        signaling.getSignaling().toStringUtf8()));
                        
                        if (!signaling
                                .getSignalingCategory()
                                .equals(SignalingCategory.HEART_BEAT)) {
                            callback.run(signaling);
                        }
                    }
                }
            } catch (Throwable e) {
                // A single failed read is enough to make the heartbeat thread reconnect; the
                // address is logged only when a socket with a remote address exists.
                connection.setConnected(false);
                String addr = "null";
                if (connection != null && connection.getSocket() != null
                        && connection.getSocket().getRemoteSocketAddress()!=null) {
                    addr = connection.getSocket().getRemoteSocketAddress().toString();
                }
                logger.error(String.format("receive message error [%s] ", addr),
                        e);
            } finally{
                try {
                    // The pause also follows every successful frame, so at most one frame is
                    // handled per second.
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    logger.error("Thread Error", e);
                    // Keeps the interrupt that sleep cleared, so the loop ends.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
