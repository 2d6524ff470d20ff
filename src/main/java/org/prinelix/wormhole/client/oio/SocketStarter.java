/*
 * Builds one SocketConnection and starts two threads that share it: HeartbeatSender, which
 * connects and keeps the connection alive, and SignalReceiver, which reads from it. run() returns
 * as soon as both threads have started. stop() must come only after run(), because until then the
 * connection and thread fields are null.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.RpcCallback;

import org.apache.commons.logging.Log;
import org.prinelix.wormhole.logging.LogDelegate;
import org.prinelix.wormhole.whp.WHP;
import org.prinelix.wormhole.whp.WHP.Header;

public class SocketStarter implements Runnable {
    /**
     * Replaced through setLogger; it must be set before run(), since each thread receives the
     * logger when it is constructed.
     */
    private Log logger = new LogDelegate();
    private WHP.Header header;
    private String host;
    private int port;
    private int timeout;
    private RpcCallback callback;
    private SocketConnection connection;
    private Thread heartbeatSender;
    private Thread receiver;

    public SocketStarter(Header header, String host, int port,
            int timeout, RpcCallback callback) {
        this.header = header;
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.callback = callback;
    }

    public void setLogger(Log logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        connection = new SocketConnection(host, port, timeout);
        heartbeatSender = new HeartbeatSender(connection, header, logger);
        heartbeatSender.start();
        receiver = new SignalReceiver(connection, callback, logger);
        receiver.start();
    }

    /**
     * Interrupts both threads, whose loops then end, and closes the socket, which ends a read the
     * receiver is blocked in.
     */
    public void stop() {
        heartbeatSender.interrupt();
        receiver.interrupt();
        connection.close();
    }
}
