package com.garravik.server;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server routes of the orders: create (goods, attribute, count, the member's address and
 * an available coupon, which is then used), the member's orders by status and page, detail,
 * cancel (paying only; gives the coupon back), confirm receipt (receipting only), logistics
 * (once shipped), the signed Alipay order string (paying only) and the comment on an order
 * (evaluating only; its pictures must have been uploaded). An order in data["orders"] keeps its
 * goods id, attribute, count, unit price, coupon amount and receiver; name, colour and picture
 * come from the goods.
 */
class OrderRoutes {

	static final int PAGE_SIZE = 4;

	static void register(final StandInServer server) {
		server.route("/api/v1/order/create_order", call -> {
			JSONObject member = call.member();
			JSONObject goods = goods(server, call.param("goods_id"));
			JSONObject attr = null;
			JSONArray attrs = goods.getJSONArray("attrs");
			for (int i = 0; i < attrs.length(); i++) {
				if (call.param("goods_attr_id").equals(attrs.getJSONObject(i).getString("goods_attr_id"))) {
					attr = attrs.getJSONObject(i);
				}
			}
			if (attr == null) {
				throw new StandInServer.Fail("400", "商品规格无效");
			}
			int count = number(call.param("goods_cnt"));
			if (count < 1 || count > goods.getInt("goods_number")) {
				throw new StandInServer.Fail("400", "商品数量无效");
			}
			JSONObject address = mine(server.data.getJSONObject("member").getJSONArray("addresses"), "address_id",
					call.param("address_id"), member);
			if (address == null) {
				throw new StandInServer.Fail("400", "收货地址无效");
			}
			double couponPrice = 0;
			if (!call.param("coupon_id").equals("-1")) {
				JSONObject coupon = mine(server.data.getJSONObject("member").getJSONArray("coupons"), "coupon_id",
						call.param("coupon_id"), member);
				if (coupon == null || !coupon.getString("status").equals("available")) {
					throw new StandInServer.Fail("400", "优惠券不可用");
				}
				coupon.put("status", "used");
				couponPrice = coupon.getDouble("money");
			}
			long id = server.nextId();
			JSONObject order = new JSONObject().put("order_id", id).put("member_id", member.getLong("member_id"))
					.put("status", "paying").put("order_no", "Z" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id)
					.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("goods_id", goods.getLong("goods_id")).put("goods_attr_id", attr.getLong("goods_attr_id"))
					.put("goods_cnt", count).put("goods_unit_price", goods.getDouble("goods_sale_price"))
					.put("coupon_id", Long.parseLong(call.param("coupon_id"))).put("coupon_price", couponPrice)
					.put("receiver_name", address.getString("receiver_name"))
					.put("receiver_mobile", address.getString("receiver_mobile"))
					.put("receive_address", address.getString("province_name") + address.getString("city_name")
							+ address.getString("county_name") + address.getString("address"))
					.put("buyer_message", call.param("buyer_message"));
			server.data.getJSONArray("orders").put(order);
			return new JSONObject().put("order_id", id);
		});
		server.route("/api/v1/order/order_list", call -> {
			JSONObject member = call.member();
			String status = call.param("status");
			JSONArray orders = server.data.getJSONArray("orders");
			JSONArray list = new JSONArray();
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject order = orders.getJSONObject(i);
				if (order.getLong("member_id") == member.getLong("member_id")
						&& (status.isEmpty() || status.equals(order.getString("status")))) {
					list.put(order);
				}
			}
			JSONArray page = new JSONArray();
			int from = number(call.param("page_idx")) * PAGE_SIZE;
			for (int i = Math.max(0, from); i < list.length() && i < from + PAGE_SIZE; i++) {
				JSONObject order = list.getJSONObject(i);
				JSONObject row = view(server, order);
				page.put(new JSONObject().put("order_id", String.valueOf(order.getLong("order_id")))
						.put("order_no", order.getString("order_no")).put("status", order.getString("status"))
						.put("goods_name", row.getString("goods_name")).put("goods_color", row.getString("goods_color"))
						.put("goods_price", row.getDouble("goods_unit_price")).put("goods_cnt", order.getInt("goods_cnt"))
						.put("pay_price", row.getDouble("pay_price")).put("goods_pic", row.getJSONObject("goods_pic")));
			}
			return page;
		});
		server.route("/api/v1/order/order_detail", call -> view(server, order(server, call)));
		server.route("/api/v1/order/cancel_order", call -> {
			JSONObject order = change(server, call, "paying", "cancelled", "订单不能取消");
			JSONObject coupon = mine(server.data.getJSONObject("member").getJSONArray("coupons"), "coupon_id",
					order.optString("coupon_id"), call.member());
			if (coupon != null) {
				coupon.put("status", "available");
			}
			return new JSONObject().put("suc", "true");
		});
		server.route("/api/v1/order/confirm_receipt", call -> {
			change(server, call, "receipting", "evaluating", "订单不能确认收货");
			return new JSONObject().put("suc", "true");
		});
		server.route("/api/v1/order/logistics", call -> {
			JSONObject order = order(server, call);
			if (!order.has("waybill_no")) {
				throw new StandInServer.Fail("400", "订单尚未发货");
			}
			return new JSONObject().put("logistics_company", order.getString("logistics_company"))
					.put("waybill_no", order.getString("waybill_no"));
		});
		server.route("/api/v1/order/pay", call -> {
			JSONObject order = view(server, order(server, call));
			if (!order.getString("status").equals("paying")) {
				throw new StandInServer.Fail("400", "订单无需支付");
			}
			if (!call.param("pay_type").equals("ZFB")) {
				throw new StandInServer.Fail("400", "不支持的支付方式");
			}
			String content = "out_trade_no=\"" + order.getString("order_no") + "\"&subject=\""
					+ order.getString("goods_name") + "\"&total_fee=\"" + String.format("%.2f", order.getDouble("pay_price")) + "\"";
			// The sign here is a plain SHA-1 hex digest of the content, with no key and no
			// sign_type. Order strings that the Alipay SDK accepts carry an RSA signature and name
			// its sign_type, so this string only imitates that format.
			StringBuilder sign = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"))) {
				sign.append(String.format("%02x", b));
			}
			return new JSONObject().put("pay_info", content + "&sign=\"" + sign + "\"");
		});
		server.route("/api/v1/order/save_comment", call -> {
			JSONObject member = call.member();
			JSONObject order = order(server, call);
			if (!order.getString("status").equals("evaluating")) {
				throw new StandInServer.Fail("400", "订单不能评价");
			}
			if (call.param("content").trim().isEmpty()) {
				throw new StandInServer.Fail("400", "评价内容不能为空");
			}
			int score = number(call.param("score"));
			if (score < 1 || score > 5) {
				throw new StandInServer.Fail("400", "评分无效");
			}
			JSONArray pics = new JSONArray();
			JSONObject uploaded = server.data.getJSONObject("member").getJSONObject("resources");
			for (String url : call.param("pics").isEmpty() ? new String[0] : call.param("pics").split(",")) {
				if (!uploaded.has(url)) {
					throw new StandInServer.Fail("400", "图片未上传");
				}
				pics.put(url);
			}
			server.data.getJSONObject("shop").getJSONArray("comments").put(new JSONObject()
					.put("comment_id", server.nextId()).put("goods_id", order.getLong("goods_id"))
					.put("owner_id", member.getLong("member_id")).put("owner_nick_name", member.optString("nick_name"))
					.put("score", score).put("content", call.param("content"))
					.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("pics", pics.length()).put("pic_urls", pics).put("order_id", order.getLong("order_id")));
			order.put("status", "finished");
			return new JSONObject().put("suc", "true");
		});
	}

	/** The order with its goods' name, colour, picture and the prices. */
	private static JSONObject view(StandInServer server, JSONObject order) throws Exception {
		JSONObject goods = goods(server, order.getString("goods_id"));
		JSONObject view = new JSONObject(order.toString());
		JSONArray attrs = goods.getJSONArray("attrs");
		for (int i = 0; i < attrs.length(); i++) {
			if (attrs.getJSONObject(i).getLong("goods_attr_id") == order.getLong("goods_attr_id")) {
				view.put("goods_color", attrs.getJSONObject(i).getString("goods_attr_describle"));
			}
		}
		double total = order.getDouble("goods_unit_price") * order.getInt("goods_cnt");
		return view.put("goods_name", goods.getString("goods_name"))
				.put("goods_pic", ShopRoutes.pic(server, "goods" + goods.getLong("goods_id") + "_1"))
				.put("goods_price", total).put("pay_price", Math.max(0, total - order.getDouble("coupon_price")));
	}

	private static JSONObject goods(StandInServer server, String goodsId) throws Exception {
		JSONArray goods = server.data.getJSONObject("shop").getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) {
				return goods.getJSONObject(i);
			}
		}
		throw new StandInServer.Fail("404", "商品不存在");
	}

	/** The member's order named by order_id. */
	private static JSONObject order(StandInServer server, StandInServer.Call call) throws Exception {
		JSONObject order = mine(server.data.getJSONArray("orders"), "order_id", call.param("order_id"), call.member());
		if (order == null) {
			throw new StandInServer.Fail("404", "订单不存在");
		}
		return order;
	}

	private static JSONObject change(StandInServer server, StandInServer.Call call, String from, String to,
			String refusal) throws Exception {
		JSONObject order = order(server, call);
		if (!order.getString("status").equals(from)) {
			throw new StandInServer.Fail("400", refusal);
		}
		return order.put("status", to);
	}

	/** The item of the list whose key is the value and that belongs to the member, or null. */
	private static JSONObject mine(JSONArray items, String key, String value, JSONObject member) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.getString(key).equals(value) && item.getLong("member_id") == member.getLong("member_id")) {
				return item;
			}
		}
		return null;
	}

	private static int number(String value) throws StandInServer.Fail {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail("400", "参数无效: " + value);
		}
	}
}
