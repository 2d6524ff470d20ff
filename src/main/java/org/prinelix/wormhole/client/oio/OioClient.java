/*
 * Gives two ways to reach the server, both using the same host, port, header and timeout.
 * connect() opens a fresh socket and wraps it in a DefaultOioRpcChannel for blocking calls.
 * start() launches, through a SocketStarter, the heartbeat and signal-receiving threads, which
 * pass server signalings to a callback.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.RpcCallback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.prinelix.wormhole.core.WormholeConfig;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.whp.WHP;
import org.prinelix.wormhole.whp.WHP.Header;

/**
 * Client端必须连接成功后才返回WormholeOioRpcChannel
 */
public class OioClient {
    private String host;
    private int port;
    private Header header;
    private int timeout;
    private SocketStarter starter;

    public OioClient() {
        this(WHP.Header.getDefaultInstance());
    }

    public OioClient(String host, int port, Header header, int timeout) {
        this.host = host;
        this.port = port;
        this.header = header;
        this.timeout = timeout;
    }

    public OioClient(WHP.Header header) {
        // Uses the server from WormholeConfig and 10 000 ms, which serves both as the connect
        // timeout and the read timeout.
        this(WormholeConfig.getServerHost(), WormholeConfig.getServerPort(),
                header, 1000 * 10);
    }

    public WormholeOioRpcChannel connect() throws WormholeException {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(this.host, this.port),
                    this.timeout);
            socket.setKeepAlive(false);
            // A call waiting longer than the timeout for its reply gets a SocketTimeoutException,
            // which the channel reports as a network error.
            socket.setSoTimeout(this.timeout);
            socket.setTcpNoDelay(true);
            return new DefaultOioRpcChannel(socket, this.header);
        } catch (IOException e) {
            throw new WormholeException("网络异常", e);
        } catch (Exception e) {
            throw new WormholeException("服务异常", e);
        }
    }

    public void start(RpcCallback callback, Log log) {
        starter = new SocketStarter(header, host, port, timeout, callback);
        starter.setLogger(log);
        // run() is called directly rather than on a new thread; it starts the two threads and
        // returns at once.
        starter.run();
    }

    /**
     * Stops the heartbeat and receiver threads that start began, and closes their socket.
     */
    public void stop() {
        if (starter != null) {
            starter.stop();
        }
    }
}
