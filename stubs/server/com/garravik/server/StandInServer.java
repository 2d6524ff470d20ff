package com.garravik.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's shop/community server (which can't be had here). Listens on loopback
 * only, keeps its state in memory, seeded from one data file, and answers the app's form POSTs
 * with {"statusCode","statusMsg","data"}.
 *
 * API:
 *   StandInServer server = StandInServer.start(0);   // 0 = a free port
 *   AppConfig.setBaseUrl(server.getBaseUrl());       // point the app at it
 *   server.getLoginCode(mobile)                      // the login code it made for a mobile
 *   server.stop();
 *
 * Routes: each area writes a class with {@code static void register(StandInServer server)} that
 * calls {@code server.route("/api/v1/...", call -> data)}, and adds one line to registerAll().
 * A route returns the reply's "data" (JSONObject, JSONArray, String, ...; a byte[] is sent as
 * a PNG picture instead of a reply) or throws
 * {@code new Fail(code, message)} for another statusCode. In a route:
 *   call.param(name)      a form field ("" when absent); call.files: multipart files by part name
 *   call.member()         the session's member (a JSONObject of data["members"]); throws the
 *                         1001 reply when session_id is unknown
 *   server.data           the in-memory state, read from seed.json (one key per area)
 *   server.nextId()       a fresh numeric id
 * Routes run one at a time on the server's thread, so they need no locking.
 */
public class StandInServer {

	public interface Route {
		Object handle(Call call) throws Exception;
	}

	/** A reply other than 200. */
	public static class Fail extends Exception {
		public final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	public class Call {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public JSONObject member() throws Fail {
			JSONObject member = sessions.get(param("session_id"));
			if (member == null) {
				throw new Fail("1001", "登录已失效，请重新登录");
			}
			return member;
		}
	}

	public final JSONObject data;
	final Map<String, JSONObject> sessions = new ConcurrentHashMap<String, JSONObject>();
	final Map<String, String> loginCodes = new ConcurrentHashMap<String, String>();
	final Map<String, String> loginTokens = new ConcurrentHashMap<String, String>();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer http;
	private long lastId = 1000;

	private StandInServer(int port) throws Exception {
		File seed = new File(System.getProperty("z12.seed", "stubs/server/seed.json"));
		data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
		registerAll();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		http.start();
	}

	/** Each area's routes; one line per area. */
	private void registerAll() {
		LoginRoutes.register(this);
		DeviceRoutes.register(this);
		MemberRoutes.register(this);
		ShopRoutes.register(this);
		OrderRoutes.register(this);
		CommunityRoutes.register(this);
	}

	public static StandInServer start(int port) throws Exception {
		return new StandInServer(port);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public String getLoginCode(String mobile) {
		return loginCodes.get(mobile);
	}

	public synchronized long nextId() {
		return ++lastId;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Route route = routes.get(exchange.getRequestURI().getPath());
		if (route == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		JSONObject reply = new JSONObject();
		try {
			Call call = new Call();
			read(exchange, call);
			Object result = route.handle(call);
			if (result instanceof byte[]) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, ((byte[]) result).length);
				exchange.getResponseBody().write((byte[]) result);
				exchange.close();
				return;
			}
			reply.put("statusCode", "200");
			reply.put("statusMsg", "成功");
			reply.put("data", result == null ? new JSONObject() : result);
		} catch (Fail fail) {
			put(reply, "statusCode", fail.code);
			put(reply, "statusMsg", fail.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			put(reply, "statusCode", "500");
			put(reply, "statusMsg", String.valueOf(e));
		}
		byte[] body = reply.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void put(JSONObject reply, String key, String value) {
		try {
			reply.put(key, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads a url-encoded form or a multipart/form-data body into the call. */
	private static void read(HttpExchange exchange, Call call) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
			int start = indexOf(body, boundary, 0);
			while (start >= 0) {
				int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
				int next = indexOf(body, boundary, start + boundary.length);
				if (headEnd < 0 || next < 0) {
					break;
				}
				String head = new String(body, start, headEnd - start, "UTF-8");
				String name = between(head, "name=\"");
				int from = headEnd + 4;
				int to = next - 2;
				byte[] part = new byte[Math.max(0, to - from)];
				System.arraycopy(body, from, part, 0, part.length);
				if (head.contains("filename=\"")) {
					call.files.put(name, part);
				} else {
					call.params.put(name, new String(part, "UTF-8"));
				}
				start = next;
			}
		} else {
			for (String pair : new String(body, "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
	}

	private static String between(String text, String prefix) {
		int at = text.indexOf(prefix);
		return at < 0 ? "" : text.substring(at + prefix.length(), text.indexOf('"', at + prefix.length()));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
