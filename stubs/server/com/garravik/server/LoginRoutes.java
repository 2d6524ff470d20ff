package com.garravik.server;

import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server routes for the login: a code made per mobile (with a token that must come
 * back with it), and the login that checks both and opens a session.
 */
class LoginRoutes {

	private static final Random random = new Random();

	static void register(final StandInServer server) {
		server.route("/api/v1/member/send_code", call -> {
			String mobile = call.param("mobile");
			if (!mobile.matches("1\\d{10}")) {
				throw new StandInServer.Fail("400", "手机号格式不正确");
			}
			String token = UUID.randomUUID().toString();
			server.loginCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			server.loginTokens.put(mobile, token);
			return new JSONObject().put("token", token);
		});
		server.route("/api/v1/member/login", call -> {
			String mobile = call.param("mobile");
			String code = server.loginCodes.get(mobile);
			if (code == null || !code.equals(call.param("code"))
					|| !call.param("token").equals(server.loginTokens.get(mobile))) {
				throw new StandInServer.Fail("400", "验证码错误");
			}
			server.loginCodes.remove(mobile);
			JSONObject member = findMember(server, mobile);
			String session = UUID.randomUUID().toString();
			server.sessions.put(session, member);
			return new JSONObject(member.toString()).put("session_id", session);
		});
	}

	/** The seeded member with this mobile, or a new one. */
	private static JSONObject findMember(StandInServer server, String mobile) throws Exception {
		JSONArray members = server.data.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			if (mobile.equals(members.getJSONObject(i).optString("mobile"))) {
				return members.getJSONObject(i);
			}
		}
		JSONObject member = new JSONObject().put("member_id", server.nextId()).put("mobile", mobile)
				.put("nick_name", mobile).put("sex", "")
				.put("header_profile", new JSONObject().put("miniature_url", "").put("detail_url", ""));
		members.put(member);
		return member;
	}
}
