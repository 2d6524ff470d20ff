package com.garravik.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.RpcController;
import com.google.protobuf.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.prinelix.wormhole.whp.WHP;

/**
 * Stand-in for the wormhole push/RPC server (which can't be had here). Listens on loopback only.
 * Frames both ways: a 4-byte little-endian length, then a WHP.Request (in) or WHP.Response (out).
 * Each Request is dispatched by its uri ("<service>.<method>") to WHP.SignalingService:
 *   HEART_BEAT            registers the connection under the header's guid; answered with a beat
 *   REMOTE_QUERY, MESSAGE the latest app version: {"versionCode":n,"versionName":"..."} or {}
 *   REMOTE_QUERY, DISK    the resource named by the payload (the file set by setUpgrade)
 * An unknown uri or resource is answered NOTFOUND with a message.
 *
 * API: start(port), awaitRegistration(guid, ms), push(guid, json), heartbeatCount(),
 * dropConnections(), setUpgrade(code, name, file), close().
 */
public class PushServer implements WHP.SignalingService.SignalingBlockingInterface {

	private final ServerSocket serverSocket;
	private final Map<String, Socket> connections = new ConcurrentHashMap<String, Socket>();
	private final CopyOnWriteArrayList<Socket> sockets = new CopyOnWriteArrayList<Socket>();
	private final AtomicInteger heartbeats = new AtomicInteger();
	private final com.google.protobuf.BlockingService service =
			WHP.SignalingService.newReflectiveBlockingService(this);
	private volatile int versionCode;
	private volatile String versionName;
	private final Map<String, byte[]> resources = new ConcurrentHashMap<String, byte[]>();

	private PushServer(int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		// another build's run may hold the port for a moment: wait for it
		for (int i = 0; ; i++) {
			try {
				serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
				break;
			} catch (IOException e) {
				if (i == 60) {
					throw e;
				}
				sleep(1000);
			}
		}
		Thread acceptor = new Thread("push-server") {
			public void run() {
				acceptLoop();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static PushServer start(int port) throws IOException {
		return new PushServer(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** The version the upgrade check answers, and its file under the name versionName. */
	public void setUpgrade(int versionCode, String versionName, byte[] file) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		resources.clear();
		if (file != null) {
			resources.put(versionName, file);
		}
	}

	public int heartbeatCount() {
		return heartbeats.get();
	}

	/** Waits until a connection has registered under guid (null: any guid). */
	public boolean awaitRegistration(String guid, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			if (guid == null ? !connections.isEmpty() : connections.containsKey(guid)) {
				return true;
			}
			sleep(50);
		}
		return false;
	}

	/** Pushes one message (UTF-8 JSON) to the connection registered under guid. */
	public void push(String guid, String json) throws IOException {
		Socket socket = connections.get(guid);
		if (socket == null) {
			throw new IOException("no connection for " + guid);
		}
		WHP.Signaling signaling = WHP.Signaling.newBuilder()
				.setSignalingCategory(WHP.SignalingCategory.PUSH_MESSAGE)
				.setSignalingType(WHP.SignalingType.ADD)
				.setSignaling(ByteString.copyFromUtf8(json)).build();
		write(socket, WHP.Response.newBuilder().setStatus(WHP.ResponseStatus.OK)
				.setContent(WHP.Signalings.newBuilder().addSignalings(signaling).build().toByteString())
				.build());
	}

	/** Closes every client connection; the server keeps listening. */
	public void dropConnections() {
		connections.clear();
		for (Socket socket : sockets) {
			closeQuietly(socket);
		}
		sockets.clear();
	}

	public void close() {
		closeQuietly(serverSocket);
		dropConnections();
	}

	/** Answers one call at a time (a caller holding this server's lock holds the answers back). */
	public synchronized WHP.Signalings signal(RpcController controller, WHP.Signalings request) throws ServiceException {
		WHP.Signalings.Builder reply = WHP.Signalings.newBuilder();
		for (WHP.Signaling signaling : request.getSignalingsList()) {
			WHP.Signaling.Builder answer = WHP.Signaling.newBuilder()
					.setSignalingCategory(signaling.getSignalingCategory())
					.setSignalingType(signaling.getSignalingType());
			if (signaling.getSignalingCategory() == WHP.SignalingCategory.HEART_BEAT) {
				heartbeats.incrementAndGet();
			} else if (signaling.getSignalingType() != WHP.SignalingType.REMOTE_QUERY) {
				throw new ServiceException("unsupported signaling");
			} else if (signaling.getSignalingCategory() == WHP.SignalingCategory.DISK) {
				byte[] file = resources.get(signaling.getSignaling().toStringUtf8());
				if (file == null) {
					throw new ServiceException("资源不存在");
				}
				answer.setSignaling(ByteString.copyFrom(file));
			} else {
				answer.setSignaling(ByteString.copyFromUtf8(latestVersion()));
			}
			reply.addSignalings(answer);
		}
		return reply.build();
	}

	private String latestVersion() {
		try {
			JSONObject json = new JSONObject();
			if (versionName != null) {
				json.put("versionCode", versionCode);
				json.put("versionName", versionName);
			}
			return json.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				sockets.add(socket);
				Thread reader = new Thread("push-server-conn") {
					public void run() {
						serve(socket);
					}
				};
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** Reads Request frames until the client closes, answering each one. */
	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			CodedInputStream coded = CodedInputStream.newInstance(in);
			while (true) {
				int size;
				try {
					size = coded.readRawLittleEndian32();
				} catch (IOException eof) {
					break;
				}
				WHP.Request request = WHP.Request.parseFrom(coded.readRawBytes(size));
				coded.resetSizeCounter();
				write(socket, answer(socket, request));
			}
		} catch (IOException e) {
			// connection gone
		} finally {
			connections.values().remove(socket);
			sockets.remove(socket);
			closeQuietly(socket);
		}
	}

	private WHP.Response answer(Socket socket, WHP.Request request) {
		WHP.Response.Builder response = WHP.Response.newBuilder().setSeqNo(request.getSeqNo());
		MethodDescriptor method = null;
		for (MethodDescriptor m : service.getDescriptorForType().getMethods()) {
			if (request.getUri().equals(m.getService().getFullName() + "." + m.getName())) {
				method = m;
			}
		}
		if (method == null) {
			return response.setStatus(WHP.ResponseStatus.NOTFOUND)
					.setContent(ByteString.copyFromUtf8("no such service: " + request.getUri())).build();
		}
		try {
			WHP.Signalings signalings = (WHP.Signalings) service.getRequestPrototype(method)
					.newBuilderForType().mergeFrom(request.getContent()).build();
			for (WHP.Signaling signaling : signalings.getSignalingsList()) {
				if (signaling.getSignalingCategory() == WHP.SignalingCategory.HEART_BEAT) {
					connections.put(request.getHeader().getGuid(), socket);
				}
			}
			return response.setStatus(WHP.ResponseStatus.OK)
					.setContent(service.callBlockingMethod(method, null, signalings).toByteString()).build();
		} catch (Exception e) {
			return response.setStatus(WHP.ResponseStatus.NOTFOUND)
					.setContent(ByteString.copyFromUtf8(String.valueOf(e.getMessage()))).build();
		}
	}

	private static void write(Socket socket, WHP.Response response) throws IOException {
		synchronized (socket) {
			CodedOutputStream out = CodedOutputStream.newInstance(socket.getOutputStream());
			out.writeFixed32NoTag(response.getSerializedSize());
			out.writeRawBytes(response.toByteString());
			out.flush();
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
