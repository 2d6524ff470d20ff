package com.garravik.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server routes of the member centre: order counts, picture upload, header, nickname and
 * gender, addresses, coupons, and the message list with paging and delete. The member's items
 * live in data["member"] (addresses, coupons, messages) and data["orders"], each tagged with its
 * member_id.
 */
class MemberRoutes {

	static final int PAGE_SIZE = 5;

	static void register(final StandInServer server) {
		server.route("/api/v1/order/order_count", call -> {
			long memberId = call.member().getLong("member_id");
			String[] statuses = { "paying", "shipping", "receipting", "evaluating" };
			JSONArray counts = new JSONArray();
			for (String status : statuses) {
				int count = 0;
				JSONArray orders = server.data.optJSONArray("orders");
				for (int i = 0; orders != null && i < orders.length(); i++) {
					JSONObject order = orders.getJSONObject(i);
					if (order.optLong("member_id") == memberId && status.equals(order.optString("status"))) {
						count++;
					}
				}
				counts.put(new JSONObject().put("order_status", status).put("order_cnt", count));
			}
			return counts;
		});
		server.route("/api/v1/app/upload_resource", call -> {
			call.member();
			byte[] file = call.files.get("resource");
			if (file == null || file.length == 0) {
				throw new StandInServer.Fail("400", "没有上传文件");
			}
			String url = server.getBaseUrl() + "/res/" + call.param("type") + "_" + server.nextId() + ".png";
			server.data.getJSONObject("member").getJSONObject("resources").put(url, file.length);
			server.route(url.substring(server.getBaseUrl().length()), picture -> file);
			return new JSONObject().put("res_url", url);
		});
		server.route("/api/v1/member/update_header", call -> {
			JSONObject member = call.member();
			String url = call.param("header_url");
			if (!server.data.getJSONObject("member").getJSONObject("resources").has(url)) {
				throw new StandInServer.Fail("400", "头像地址无效");
			}
			JSONObject header = new JSONObject().put("detail_url", url).put("miniature_url", url);
			member.put("header_profile", header);
			return header;
		});
		server.route("/api/v1/member/update_nick_name", call -> {
			JSONObject member = call.member();
			if (call.param("nick_name").trim().isEmpty()) {
				throw new StandInServer.Fail("400", "昵称不能为空");
			}
			member.put("nick_name", call.param("nick_name"));
			return new JSONObject().put("suc", "true");
		});
		server.route("/api/v1/member/update_gender", call -> {
			JSONObject member = call.member();
			String gender = call.param("member_gender");
			if (!gender.equals("male") && !gender.equals("female")) {
				return new JSONObject().put("suc", "false");
			}
			member.put("sex", gender);
			return new JSONObject().put("suc", "true");
		});
		server.route("/api/v1/member/address_cnt", call -> new JSONObject().put("address_cnt",
				mine(server, "addresses", call.member()).length()));
		server.route("/api/v1/member/address_list", call -> mine(server, "addresses", call.member()));
		server.route("/api/v1/member/save_address", call -> {
			JSONObject member = call.member();
			String[] fields = { "receiver_name", "receiver_mobile", "province_name", "city_name", "county_name",
					"address", "default_tag" };
			JSONObject address = new JSONObject().put("address_id", server.nextId())
					.put("member_id", member.getLong("member_id"));
			for (String field : fields) {
				address.put(field, call.param(field));
			}
			if (address.getString("receiver_name").isEmpty() || address.getString("address").isEmpty()
					|| !address.getString("receiver_mobile").matches("1\\d{10}")) {
				throw new StandInServer.Fail("400", "收货信息不完整");
			}
			JSONArray addresses = server.data.getJSONObject("member").getJSONArray("addresses");
			if ("1".equals(address.getString("default_tag"))) {
				for (int i = 0; i < addresses.length(); i++) {
					if (addresses.getJSONObject(i).getLong("member_id") == member.getLong("member_id")) {
						addresses.getJSONObject(i).put("default_tag", "0");
					}
				}
			}
			addresses.put(address);
			return new JSONObject().put("address_id", address.getLong("address_id"));
		});
		server.route("/api/v1/member/coupon_list", call -> {
			JSONArray coupons = new JSONArray();
			JSONArray all = mine(server, "coupons", call.member());
			for (int i = 0; i < all.length(); i++) {
				if (call.param("status").equals(all.getJSONObject(i).getString("status"))) {
					coupons.put(all.getJSONObject(i));
				}
			}
			return new JSONObject().put("coupons", page(coupons, call.param("page_idx")));
		});
		server.route("/api/v1/app/msg_list", call -> page(mine(server, "messages", call.member()),
				call.param("page_idx")));
		server.route("/api/v1/app/delete_msg", call -> {
			JSONObject member = call.member();
			JSONArray messages = server.data.getJSONObject("member").getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				if (message.getLong("member_id") == member.getLong("member_id")
						&& call.param("msg_id").equals(message.getString("msg_id"))) {
					messages.remove(i);
					return new JSONObject().put("suc", "true");
				}
			}
			throw new StandInServer.Fail("400", "消息不存在");
		});
	}

	/** The items of data["member"][key] that belong to the member. */
	private static JSONArray mine(StandInServer server, String key, JSONObject member) throws Exception {
		JSONArray all = server.data.getJSONObject("member").getJSONArray(key);
		JSONArray result = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("member_id") == member.getLong("member_id")) {
				result.put(all.getJSONObject(i));
			}
		}
		return result;
	}

	/** Page page_idx (from 0) of PAGE_SIZE items. */
	private static JSONArray page(JSONArray items, String pageIdx) throws Exception {
		int from = (pageIdx.isEmpty() ? 0 : Integer.parseInt(pageIdx)) * PAGE_SIZE;
		JSONArray page = new JSONArray();
		for (int i = from; i < items.length() && i < from + PAGE_SIZE; i++) {
			page.put(items.get(i));
		}
		return page;
	}
}
