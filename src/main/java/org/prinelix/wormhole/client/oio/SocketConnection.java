/*
 * Holds the socket and the connected flag that HeartbeatSender and SignalReceiver share. Both
 * fields are volatile, so each thread sees the other's updates. connect() replaces any existing
 * socket with a new one. close() closes the socket but clears neither it nor the flag.
 */
package org.prinelix.wormhole.client.oio;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class SocketConnection {
    private String host;
    private int port;
    private int timeout;
    private volatile Socket socket;
    private volatile boolean connected;

    public SocketConnection(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    public void connect() throws IOException {
        if (socket != null) {
            close();
        }
        socket = new Socket();
        socket.setKeepAlive(true);
        // A read waits at most 60 seconds; the receiver treats a timeout as a failure and marks
        // the connection down.
        socket.setSoTimeout(60000);
        socket.setTcpNoDelay(true);
        socket.setReuseAddress(true);
        // Linger of zero makes close() reset the connection at once and discard unsent data.
        socket.setSoLinger(true, 0);
        socket.connect(new InetSocketAddress(host, port), timeout);
        connected = true;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public Socket getSocket() {
        return socket;
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
