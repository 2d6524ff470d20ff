package com.garravik.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server routes of the community: information types, articles by type and page (with
 * the type's focus articles as the banner on page 0), an article's detail with its comments by
 * page, comments on articles; talks (all or one member's) by page, praise and its cancel, talk
 * comments by page, publishing and deleting one's own talk. data["community"] holds types,
 * articles (each naming its number of pictures), article_comments and talks (each with its
 * praises and comments, newest first; a seeded talk names its number of pictures, a published one
 * keeps the uploaded urls).
 */
class CommunityRoutes {

	static final int ARTICLE_PAGE_SIZE = 2;
	static final int ARTICLE_COMMENT_PAGE_SIZE = 2;
	static final int TALK_PAGE_SIZE = 3;
	static final int TALK_COMMENT_PAGE_SIZE = 3;

	static void register(final StandInServer server) {
		final JSONObject community = server.data.optJSONObject("community");
		server.route("/api/v1/article/type_list", call -> community.getJSONArray("types"));
		server.route("/api/v1/article/article_list", call -> {
			List<JSONObject> focus = new ArrayList<JSONObject>();
			List<JSONObject> articles = new ArrayList<JSONObject>();
			for (JSONObject article : list(community, "articles")) {
				if (article.getString("type_id").equals(call.param("type_id"))) {
					articles.add(article);
					if (article.optBoolean("focus")) {
						focus.add(article);
					}
				}
			}
			JSONObject data = new JSONObject().put("article_info", articleItems(server, page(articles, call, ARTICLE_PAGE_SIZE)));
			if (pageIndex(call) == 0) {
				data.put("article_focu_pics", articleItems(server, focus));
			}
			return data;
		});
		server.route("/api/v1/article/article_detail", call -> {
			JSONObject article = find(community, "articles", "article_id", call.param("article_id"));
			JSONArray pics = new JSONArray();
			for (int i = 1; i <= article.getInt("pics"); i++) {
				pics.put(ShopRoutes.pic(server, "article" + article.getLong("article_id") + "_" + i));
			}
			List<JSONObject> comments = new ArrayList<JSONObject>();
			for (JSONObject comment : list(community, "article_comments")) {
				if (comment.getLong("article_id") == article.getLong("article_id")) {
					comments.add(comment);
				}
			}
			JSONArray commentInfo = new JSONArray();
			for (JSONObject comment : page(comments, call, ARTICLE_COMMENT_PAGE_SIZE)) {
				commentInfo.put(new JSONObject().put("comment_id", comment.getLong("comment_id"))
						.put("member_nick_name", comment.getString("member_nick_name"))
						.put("member_header", ShopRoutes.pic(server, "avatar" + comment.getLong("member_id")))
						.put("comment_content", comment.getString("comment_content"))
						.put("create_time", comment.getString("create_time")));
			}
			return new JSONObject().put("article_id", article.getLong("article_id"))
					.put("article_name", article.getString("article_name")).put("create_time", article.getString("create_time"))
					.put("article_details", article.getString("article_details")).put("article_pics", pics)
					.put("comment_cnt", comments.size()).put("comment_info", commentInfo);
		});
		server.route("/api/v1/article/save_comment", call -> {
			JSONObject member = call.member();
			JSONObject article = find(community, "articles", "article_id", call.param("article_id"));
			if (call.param("content").trim().isEmpty()) {
				return new JSONObject().put("suc", "false");
			}
			JSONObject comment = new JSONObject().put("comment_id", server.nextId())
					.put("article_id", article.getLong("article_id")).put("member_id", member.getLong("member_id"))
					.put("member_nick_name", member.optString("nick_name")).put("comment_content", call.param("content"))
					.put("create_time", now());
			addFirst(community.getJSONArray("article_comments"), comment);
			return new JSONObject().put("suc", "true");
		});

		server.route("/api/v1/talk/talk_list", call -> {
			JSONObject member = call.param("session_id").isEmpty() ? null : call.member();
			List<JSONObject> talks = new ArrayList<JSONObject>();
			for (JSONObject talk : list(community, "talks")) {
				if (call.param("member_id").isEmpty() || call.param("member_id").equals(talk.getString("member_id"))) {
					talks.add(talk);
				}
			}
			JSONArray data = new JSONArray();
			for (JSONObject talk : page(talks, call, TALK_PAGE_SIZE)) {
				JSONObject item = talkInfo(talk, member).put("talk_id", talk.getLong("talk_id"))
						.put("talk_detail", talk.getString("talk_detail")).put("create_time", talk.getString("create_time"))
						.put("member_id", talk.getLong("member_id")).put("member_nick_name", talk.getString("member_nick_name"))
						.put("member_header_pic", header(server, talk.getLong("member_id")))
						.put("talk_pics", talkPics(server, talk)).putOpt("status", talk.opt("status"));
				data.put(item);
			}
			return data;
		});
		server.route("/api/v1/talk/query_praise_state", call -> {
			JSONObject member = call.member();
			return new JSONObject().put("suc", String.valueOf(praiseOf(talk(community, call), member) >= 0));
		});
		server.route("/api/v1/talk/save_praise", call -> {
			JSONObject member = call.member();
			JSONObject talk = talk(community, call);
			if (praiseOf(talk, member) < 0) {
				addFirst(talk.getJSONArray("praises"), new JSONObject().put("member_id", member.getLong("member_id"))
						.put("nick_name", member.optString("nick_name")));
			}
			return new JSONObject().put("talk_info", talkInfo(talk, member));
		});
		server.route("/api/v1/talk/cancel_praise", call -> {
			JSONObject member = call.member();
			JSONObject talk = talk(community, call);
			int at = praiseOf(talk, member);
			if (at >= 0) {
				talk.getJSONArray("praises").remove(at);
			}
			return new JSONObject().put("talk_info", talkInfo(talk, member));
		});
		server.route("/api/v1/talk/save_comment", call -> {
			JSONObject member = call.member();
			JSONObject talk = talk(community, call);
			String content = call.param("comment_content");
			if (content.trim().isEmpty()) {
				throw new StandInServer.Fail("400", "评论内容不能为空");
			}
			addFirst(talk.getJSONArray("comments"), new JSONObject().put("comment_id", server.nextId())
					.put("member_id", member.getLong("member_id")).put("member_nick_name", member.optString("nick_name"))
					.put("comment_content", content).put("create_time", now()));
			return new JSONObject().put("comment_content", content).put("talk_info", talkInfo(talk, member));
		});
		server.route("/api/v1/talk/comment_list", call -> {
			JSONObject talk = talk(community, call);
			List<JSONObject> comments = new ArrayList<JSONObject>();
			JSONArray all = talk.getJSONArray("comments");
			for (int i = 0; i < all.length(); i++) {
				comments.add(all.getJSONObject(i));
			}
			JSONArray data = new JSONArray();
			for (JSONObject comment : page(comments, call, TALK_COMMENT_PAGE_SIZE)) {
				data.put(new JSONObject().put("report_info", new JSONObject()
						.put("member_nick_name", comment.getString("member_nick_name"))
						.put("comment_content", comment.getString("comment_content"))
						.put("create_time", comment.getString("create_time")).put("member_id", comment.getLong("member_id"))
						.put("member_pic", header(server, comment.getLong("member_id")))));
			}
			return data;
		});
		server.route("/api/v1/talk/save_talk", call -> {
			JSONObject member = call.member();
			if (call.param("talk_detail").trim().isEmpty()) {
				throw new StandInServer.Fail("400", "内容不能为空");
			}
			JSONArray urls = new JSONArray();
			for (String url : call.param("talk_pics").split(",")) {
				if (!url.isEmpty()) {
					urls.put(url);
				}
			}
			if (urls.length() > 6) {
				throw new StandInServer.Fail("400", "最多6张图片");
			}
			JSONObject talk = new JSONObject().put("talk_id", server.nextId()).put("member_id", member.getLong("member_id"))
					.put("member_nick_name", member.optString("nick_name")).put("talk_detail", call.param("talk_detail"))
					.put("create_time", now()).put("urls", urls).put("praises", new JSONArray())
					.put("comments", new JSONArray());
			addFirst(community.getJSONArray("talks"), talk);
			return new JSONObject().put("talk_id", talk.getLong("talk_id"));
		});
		server.route("/api/v1/talk/delete_talk", call -> {
			JSONObject member = call.member();
			JSONArray talks = community.getJSONArray("talks");
			for (int i = 0; i < talks.length(); i++) {
				if (talks.getJSONObject(i).getString("talk_id").equals(call.param("talk_id"))) {
					if (talks.getJSONObject(i).getLong("member_id") != member.getLong("member_id")) {
						throw new StandInServer.Fail("400", "只能删除自己的话题");
					}
					talks.remove(i);
					return new JSONObject().put("suc", "true");
				}
			}
			throw new StandInServer.Fail("400", "话题不存在");
		});
	}

	/** The praise and comment fields of a talk, as seen by the member (null: nobody). */
	private static JSONObject talkInfo(JSONObject talk, JSONObject member) throws JSONException {
		JSONArray praises = talk.getJSONArray("praises");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < praises.length(); i++) {
			names.append(i > 0 ? "," : "").append(praises.getJSONObject(i).getString("nick_name"));
		}
		JSONArray comments = talk.getJSONArray("comments");
		JSONArray reports = new JSONArray();
		for (int i = 0; i < comments.length(); i++) {
			reports.put(new JSONObject().put("report_nick_name", comments.getJSONObject(i).getString("member_nick_name"))
					.put("report_content", comments.getJSONObject(i).getString("comment_content")));
		}
		return new JSONObject().put("if_praise", String.valueOf(member != null && praiseOf(talk, member) >= 0))
				.put("praise_cnt", praises.length()).put("praise_info", new JSONObject().put("praise_member_nick_name", names))
				.put("report_cnt", comments.length()).put("report_info", reports);
	}

	/** The member's stored header picture (none for one who is not a member here). */
	private static JSONObject header(StandInServer server, long memberId) throws JSONException {
		JSONArray members = server.data.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			if (members.getJSONObject(i).getLong("member_id") == memberId) {
				return members.getJSONObject(i).getJSONObject("header_profile");
			}
		}
		return new JSONObject().put("miniature_url", "");
	}

	/** A seeded talk's pictures, or the uploaded urls of a published one. */
	private static JSONArray talkPics(StandInServer server, JSONObject talk) throws Exception {
		JSONArray pics = new JSONArray();
		for (int i = 1; i <= talk.optInt("pics"); i++) {
			pics.put(ShopRoutes.pic(server, "talk" + talk.getLong("talk_id") + "_" + i));
		}
		JSONArray urls = talk.optJSONArray("urls");
		for (int i = 0; urls != null && i < urls.length(); i++) {
			pics.put(new JSONObject().put("detail_url", urls.getString(i)).put("miniature_url", urls.getString(i)));
		}
		return pics;
	}

	private static int praiseOf(JSONObject talk, JSONObject member) throws JSONException {
		JSONArray praises = talk.getJSONArray("praises");
		for (int i = 0; i < praises.length(); i++) {
			if (praises.getJSONObject(i).getLong("member_id") == member.getLong("member_id")) {
				return i;
			}
		}
		return -1;
	}

	private static JSONArray articleItems(StandInServer server, List<JSONObject> articles) throws Exception {
		JSONArray items = new JSONArray();
		for (JSONObject article : articles) {
			items.put(new JSONObject().put("article_id", article.getLong("article_id"))
					.put("article_name", article.getString("article_name"))
					.put("article_describe", article.getString("article_describe"))
					.put("article_pic", ShopRoutes.pic(server, "article" + article.getLong("article_id") + "_1")));
		}
		return items;
	}

	private static JSONObject talk(JSONObject community, StandInServer.Call call) throws Exception {
		return find(community, "talks", "talk_id", call.param("talk_id"));
	}

	private static JSONObject find(JSONObject community, String key, String idKey, String id) throws Exception {
		for (JSONObject item : list(community, key)) {
			if (item.getString(idKey).equals(id)) {
				return item;
			}
		}
		throw new StandInServer.Fail("400", "内容不存在");
	}

	private static List<JSONObject> list(JSONObject community, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray items = community.getJSONArray(key);
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getJSONObject(i));
		}
		return list;
	}

	private static int pageIndex(StandInServer.Call call) {
		return call.param("page_idx").isEmpty() ? 0 : Integer.parseInt(call.param("page_idx"));
	}

	private static List<JSONObject> page(List<JSONObject> items, StandInServer.Call call, int size) {
		int from = Math.min(items.size(), pageIndex(call) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static void addFirst(JSONArray array, JSONObject item) throws JSONException {
		for (int i = array.length(); i > 0; i--) {
			array.put(i, array.get(i - 1));
		}
		array.put(0, item);
	}

	private static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}
}
