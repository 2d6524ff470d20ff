package com.garravik.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server routes of the shop: the shop home (banners, categories, recommended goods by
 * page), the category tree, the goods list (filtered by category and sub-category, sorted, by
 * page), a goods' detail, its comments by page, and the pictures they name (a small solid PNG per
 * picture, its colour taken from its name). data["shop"] holds banners, types (with children),
 * goods and comments; a goods or comment names its number of pictures.
 */
class ShopRoutes {

	static final int GOODS_PAGE_SIZE = 3;
	static final int COMMENT_PAGE_SIZE = 2;

	static void register(final StandInServer server) {
		final JSONObject shop = server.data.optJSONObject("shop");
		server.route("/api/v1/goods/goods_index", call -> {
			JSONArray banners = new JSONArray();
			JSONArray items = shop.getJSONArray("banners");
			for (int i = 0; i < items.length(); i++) {
				JSONObject banner = items.getJSONObject(i);
				banners.put(new JSONObject().put("goods_id", banner.getLong("goods_id"))
						.put("goods_focus_img", pic(server, banner.getString("pic"))));
			}
			JSONArray types = new JSONArray();
			items = shop.getJSONArray("types");
			for (int i = 0; i < items.length(); i++) {
				JSONObject type = items.getJSONObject(i);
				types.put(new JSONObject().put("type_id", type.getLong("type_id"))
						.put("type_name", type.getString("type_name")).put("type_img", pic(server, type.getString("pic"))));
			}
			JSONArray recommend = new JSONArray();
			for (JSONObject goods : page(goods(shop), pageIndex(call), GOODS_PAGE_SIZE)) {
				recommend.put(new JSONObject().put("goods_id", goods.getLong("goods_id"))
						.put("goods_name", goods.getString("goods_name"))
						.put("goods_pic", pic(server, "goods" + goods.getLong("goods_id") + "_1"))
						.put("goods_price", goods.getDouble("goods_sale_price"))
						.put("goods_pay_cnt", goods.getInt("goods_pay_cnt")));
			}
			return new JSONObject().put("goods_focu_pics", banners).put("type_info", types).put("recommend_goods", recommend);
		});
		server.route("/api/v1/goods/type_list", call -> {
			JSONArray list = new JSONArray();
			JSONArray types = shop.getJSONArray("types");
			for (int i = 0; i < types.length(); i++) {
				JSONObject type = types.getJSONObject(i);
				list.put(new JSONObject().put("parent_type_id", type.getLong("type_id"))
						.put("parent_type_name", type.getString("type_name"))
						.put("child_type_info", type.getJSONArray("children")));
			}
			return list;
		});
		server.route("/api/v1/goods/goods_list", call -> {
			String typeId = call.param("type_id");
			String childTypeId = call.param("child_type_id");
			String sort = call.param("sort");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject goods : goods(shop)) {
				if ((typeId.isEmpty() || typeId.equals(goods.getString("type_id")))
						&& (childTypeId.isEmpty() || childTypeId.equals(goods.getString("child_type_id")))) {
					list.add(goods);
				}
			}
			Collections.sort(list, order(sort));
			JSONObject data = new JSONObject().put("sort", sort);
			JSONArray types = shop.getJSONArray("types");
			for (int i = 0; i < types.length(); i++) {
				JSONObject type = types.getJSONObject(i);
				if (type.getString("type_id").equals(typeId)) {
					data.put("type_info", new JSONObject().put("type_id", type.getLong("type_id"))
							.put("type_name", type.getString("type_name")));
				}
				JSONArray children = type.getJSONArray("children");
				for (int j = 0; j < children.length(); j++) {
					if (children.getJSONObject(j).getString("child_type_id").equals(childTypeId)) {
						data.put("child_type_info", children.getJSONObject(j));
					}
				}
			}
			JSONArray goodsInfo = new JSONArray();
			for (JSONObject goods : page(list, pageIndex(call), GOODS_PAGE_SIZE)) {
				goodsInfo.put(new JSONObject().put("goods_id", goods.getLong("goods_id"))
						.put("goods_name", goods.getString("goods_name"))
						.put("goods_pay_cnt", goods.getInt("goods_pay_cnt"))
						.put("goods_sale_price", goods.getDouble("goods_sale_price"))
						.put("goods_pic", pic(server, "goods" + goods.getLong("goods_id") + "_1")));
			}
			// a type with no goods at all answers without goods_info, which the app reads as an empty grid
			return list.isEmpty() ? data : data.put("goods_info", goodsInfo);
		});
		server.route("/api/v1/goods/goods_detail", call -> {
			JSONObject goods = find(shop, call.param("goods_id"));
			String name = "goods" + goods.getLong("goods_id");
			JSONArray pics = new JSONArray();
			for (int i = 1; i <= goods.getInt("pics"); i++) {
				pics.put(pic(server, name + "_" + i));
			}
			JSONArray detailPics = new JSONArray();
			for (int i = 1; i <= goods.getInt("detail_pics"); i++) {
				detailPics.put(pic(server, name + "_d" + i));
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] { "goods_id", "goods_name", "create_time", "goods_attrs", "goods_sale_price",
					"goods_price", "goods_sale_cnt", "delivery_area", "goods_number" }) {
				data.put(key, goods.get(key.equals("goods_attrs") ? "attrs" : key));
			}
			return data.put("goods_pics", pics).put("goods_detail_pics", detailPics);
		});
		server.route("/api/v1/goods/comment_list", call -> {
			JSONObject goods = find(shop, call.param("goods_id"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray comments = shop.getJSONArray("comments");
			for (int i = 0; i < comments.length(); i++) {
				if (comments.getJSONObject(i).getLong("goods_id") == goods.getLong("goods_id")) {
					list.add(comments.getJSONObject(i));
				}
			}
			JSONArray data = new JSONArray();
			for (JSONObject comment : page(list, pageIndex(call), COMMENT_PAGE_SIZE)) {
				JSONArray pics = new JSONArray();
				for (int i = 1; i <= comment.getInt("pics"); i++) {
					pics.put(pic(server, "comment" + comment.getLong("comment_id") + "_" + i));
				}
				data.put(new JSONObject().put("comment_id", comment.getLong("comment_id")).put("comment_pics", pics)
						.put("content", comment.getString("content")).put("create_time", comment.getString("create_time"))
						.put("owner_header", pic(server, "avatar" + comment.getLong("owner_id")))
						.put("owner_id", comment.getLong("owner_id"))
						.put("owner_nick_name", comment.getString("owner_nick_name")).put("score", comment.getInt("score")));
			}
			return data;
		});
	}

	/** A picture's two urls; the first use of a name makes its route. */
	static JSONObject pic(StandInServer server, String name) throws JSONException, IOException {
		for (String file : new String[] { name, name + "_s" }) {
			final byte[] png = png(file.hashCode() & 0xFFFFFF);
			server.route("/pics/" + file + ".png", call -> png);
		}
		return new JSONObject().put("detail_url", server.getBaseUrl() + "/pics/" + name + ".png")
				.put("miniature_url", server.getBaseUrl() + "/pics/" + name + "_s.png");
	}

	/** A 16x16 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			raw.write(0);
			for (int x = 0; x < 16; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[2048];
		byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream stream = new DataOutputStream(out);
		stream.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("ISO-8859-1"));
		crc.update(data);
		stream.writeBytes(type);
		stream.write(data);
		stream.writeInt((int) crc.getValue());
	}

	private static List<JSONObject> goods(JSONObject shop) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray goods = shop.getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			list.add(goods.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(JSONObject shop, String goodsId) throws Exception {
		for (JSONObject goods : goods(shop)) {
			if (goods.getString("goods_id").equals(goodsId)) {
				return goods;
			}
		}
		throw new StandInServer.Fail("404", "商品不存在");
	}

	private static int pageIndex(StandInServer.Call call) throws StandInServer.Fail {
		try {
			return Integer.parseInt(call.param("page_idx"));
		} catch (NumberFormatException e) {
			throw new StandInServer.Fail("400", "page_idx无效");
		}
	}

	private static <T> List<T> page(List<T> list, int index, int size) {
		int from = Math.max(0, index) * size;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	/** sale: most paid first; price_desc / price_asc: by sale price; newest: newest first. */
	private static Comparator<JSONObject> order(final String sort) throws StandInServer.Fail {
		final String key;
		final int sign;
		if (sort.isEmpty()) {
			key = "goods_id";
			sign = 1;
		} else if (sort.equals("sale")) {
			key = "goods_pay_cnt";
			sign = -1;
		} else if (sort.equals("price_desc") || sort.equals("price_asc")) {
			key = "goods_sale_price";
			sign = sort.equals("price_desc") ? -1 : 1;
		} else if (sort.equals("newest")) {
			key = "create_time";
			sign = -1;
		} else {
			throw new StandInServer.Fail("400", "排序方式无效");
		}
		return new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return sign * compareValues(a.opt(key), b.opt(key));
			}
		};
	}

	private static int compareValues(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}
