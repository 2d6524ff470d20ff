package com.garravik.biz.config;

import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;

/**
 * The server's addresses, request keys and shared messages, and the logged-in member.
 * Every URL is built from one base URL, taken from the system property "z12.baseUrl"
 * (this machine by default); setBaseUrl points them all at another server.
 */
public class AppConfig {

	/**
	 * Sent as the "platform" form parameter of requests.
	 */
	public static final String platform = "android";

	/**
	 * Shown when the device is offline or a request fails.
	 */
	public static final String networkErrorMessage = "当前网络不可用";

	public static final String BUNDLE_KEY = "data";

	/**
	 * The logged-in member: loaded from the database on first use, set at login; a new, empty
	 * member when nobody is logged in.
	 */
	public static Member currentMember = loadMember();

	public static String baseUrl;

	/**
	 * These fields are not final and are assigned only in setBaseUrl. A request reads its URL when
	 * it is built, so a later setBaseUrl affects only later requests.
	 */
	public static String sendCodeUrl;
	public static String loginUrl;
	public static String updateGenderUrl;
	public static String URL_UPDATE_HEADER;
	public static String uploadUrl;

	public static String TYPE_LIST_URL;
	public static String articleListUrl;
	public static String COMMENT_LIST_URL;
	public static String URL_ADD_COMMENT;
	public static String COMMENT_URL;
	public static String PRAISE_URL;
	public static String TALK_DETAIL_URL;

	public static String SHOPPING_PAGE_URL;
	public static String CATEGORY_URL;
	public static String GOODS_URL;
	public static String goodsDetailUrl;
	public static String GOODS_COMMENTS_URL;
	public static String addressCountUrl;
	public static String addressListUrl;
	public static String couponListUrl;
	public static String createOrderUrl;
	public static String orderCountUrl;
	public static String orderListUrl;
	public static String ORDER_DETAIL_URL;
	public static String cancelOrderUrl;
	public static String confirmReceiptUrl;
	public static String LOGISTICS_URL;
	public static String submitUrl;
	public static String orderPayUrl;

	static {
		// Static initializers run in text order, so currentMember is loaded before any URL is set.
		// loadMember must not depend on these URLs.
		setBaseUrl(System.getProperty("z12.baseUrl", "http://127.0.0.1:8080"));
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
		sendCodeUrl = url + "/api/v1/member/send_code";
		loginUrl = url + "/api/v1/member/login";
		updateGenderUrl = url + "/api/v1/member/update_gender";
		URL_UPDATE_HEADER = url + "/api/v1/member/update_header";
		uploadUrl = url + "/api/v1/app/upload_resource";

		TYPE_LIST_URL = url + "/api/v1/article/type_list";
		articleListUrl = url + "/api/v1/article/article_list";
		// The comment pages come from article_detail: parseArticle reads both the article and one
		// page of comments from this reply.
		COMMENT_LIST_URL = url + "/api/v1/article/article_detail";
		URL_ADD_COMMENT = url + "/api/v1/article/save_comment";
		COMMENT_URL = url + "/api/v1/talk/save_comment";
		PRAISE_URL = url + "/api/v1/talk/save_praise";
		TALK_DETAIL_URL = url + "/api/v1/talk/query_praise_state";

		SHOPPING_PAGE_URL = url + "/api/v1/goods/goods_index";
		CATEGORY_URL = url + "/api/v1/goods/type_list";
		GOODS_URL = url + "/api/v1/goods/goods_list";
		goodsDetailUrl = url + "/api/v1/goods/goods_detail";
		GOODS_COMMENTS_URL = url + "/api/v1/goods/comment_list";
		addressCountUrl = url + "/api/v1/member/address_cnt";
		addressListUrl = url + "/api/v1/member/address_list";
		couponListUrl = url + "/api/v1/member/coupon_list";
		createOrderUrl = url + "/api/v1/order/create_order";
		orderCountUrl = url + "/api/v1/order/order_count";
		orderListUrl = url + "/api/v1/order/order_list";
		ORDER_DETAIL_URL = url + "/api/v1/order/order_detail";
		cancelOrderUrl = url + "/api/v1/order/cancel_order";
		confirmReceiptUrl = url + "/api/v1/order/confirm_receipt";
		LOGISTICS_URL = url + "/api/v1/order/logistics";
		submitUrl = url + "/api/v1/order/save_comment";
		orderPayUrl = url + "/api/v1/order/pay";
	}

	/**
	 * Reads the saved member; an empty member if none is saved or the database can't be read.
	 */
	public static Member loadMember() {
		Member member = null;
		try {
			// Only runtime exceptions are caught; an Error from the database layer still
			// propagates.
			member = new MemberDao().getMember();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Never returns null, so currentMember can always be dereferenced.
		return member != null ? member : new Member();
	}
}
