package com.garravik.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server routes for the device tab: the device password kept per member and device
 * serial (pram_sn), and the push token registration. data["device"] holds
 * {"passwords": {"<member_id>/<pram_sn>": "1234"}, "tokens": {"<member_id>": "<token>"}}.
 */
class DeviceRoutes {

	static void register(final StandInServer server) {
		final JSONObject passwords = new JSONObject();
		final JSONObject tokens = new JSONObject();
		try {
			server.data.put("device", new JSONObject().put("passwords", passwords).put("tokens", tokens));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		server.route("/api/v1/member/pram_pwd_save", call -> {
			String key = call.member().get("member_id") + "/" + call.param("pram_sn");
			String password = call.param("pram_pwd");
			boolean valid = password.matches("\\d{4}");
			if (valid) {
				passwords.put(key, password);
			}
			return new JSONObject().put("suc", String.valueOf(valid));
		});
		server.route("/api/v1/member/pram_pwd_delete", call -> {
			String key = call.member().get("member_id") + "/" + call.param("pram_sn");
			return new JSONObject().put("suc", String.valueOf(passwords.remove(key) != null));
		});
		server.route("/api/v1/member/pram_pwd_query", call -> {
			String key = call.member().get("member_id") + "/" + call.param("pram_sn");
			JSONObject data = new JSONObject();
			if (passwords.has(key)) {
				data.put("pram_pwd", passwords.getString(key));
			}
			return data;
		});
		server.route("/api/v1/app/regester_device_token", call -> {
			String token = call.param("token");
			if (token.isEmpty()) {
				throw new StandInServer.Fail("400", "token不能为空");
			}
			tokens.put(String.valueOf(call.member().get("member_id")), token);
			return new JSONObject();
		});
	}
}
