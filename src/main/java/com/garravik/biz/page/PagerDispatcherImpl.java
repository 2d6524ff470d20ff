/*
 * Turns a page name string into a new fragment instance. translatePageNameToFrg first looks the
 * name up in the static pageClassCache, and on a miss calls findPageClass, which walks a chain of
 * exact string matches and stores any class it finds in that same cache. The class is then
 * instantiated reflectively through its no-argument constructor, so each call yields a fresh
 * fragment while only the Class is reused. Unknown names and failed instantiation both return
 * null.
 */
package com.garravik.biz.page;

import android.text.TextUtils;

import com.garravik.biz.page.choosepics.PicturePickerFragment;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.app.PagerDispatcher;
import com.garravik.core.login.ClickBase;

import java.util.HashMap;

/**
 * 页面名称到页面对象转化,即页面分发
 */
public class PagerDispatcherImpl implements PagerDispatcher {
	/**
	 * 即为延时初始化的Class
	 * 
	 * @param pageName
	 *            页面名称
	 * 
	 * @param defClz
	 *            默认的Class
	 * 
	 * @return 页面名称对应的Class
	 */
	private static Class findPageClass(String pageName, Class defClz) {
		// Starts as the caller's default, so an unmatched name returns defClz;
		// translatePageNameToFrg passes null here, making unmatched names return null.
		Class rslt = defClz;

		// TextUtils.equals accepts null, so a null pageName matches no branch and falls through to
		// the default rather than throwing.
		if (TextUtils.equals(pageName, "home_page")) {
			rslt = HomeFragment.class;
		} else if (TextUtils.equals(pageName, "shopping_page")) {
			rslt = ShoppingPageFragment.class;
		} else if (TextUtils.equals(pageName, "personal_letter")) {
			rslt = PersonalLetterFragment.class;
		} else if (TextUtils.equals(pageName, "member_center")) {
			rslt = MemberCenterFragment.class;
		} else if (TextUtils.equals(pageName, "mychatting")) {
			rslt = ClickBase.class;
		} else if (TextUtils.equals(pageName, "home_pager_setting")) {
			rslt = PageSettingFragment.class;
		} else if (TextUtils.equals(pageName, "home_pager_setting_pwd")) {
			rslt = PasswordFragment.class;
		} else if (TextUtils.equals(pageName, "member_center_personal_data")) {

			rslt = PersonalDataFragment.class;
		} else if (TextUtils.equals(pageName, "member_center_personal_data_username")) {
			rslt = MemberCenterPersonalDataUsernamePage.class;
		} else if (TextUtils.equals(pageName, "member_center_personal_data_sex")) {
			rslt = GenderFragment.class;
		} else if (TextUtils.equals(pageName, "member_center_personal_data_add_address")) {
			rslt = MemberCenterPersonalDataAddAddressPage.class;
		} else if (TextUtils.equals(pageName, "member_center_personal_data_address")) {
			rslt = MemberCenterPersonalDataAddressPage.class;
		} else if (TextUtils.equals(pageName, "member_center_coupon")) {
			rslt = MemberCenterCouponPage.class;
		} else if (TextUtils.equals(pageName, "member_center_order")) {
			rslt = OrderTabFragment.class;
		} else if (TextUtils.equals(pageName, "member_center_information")) {
			rslt = InformationFragment.class;
		} else if (TextUtils.equals(pageName, "shopping_category")) {
			rslt = ProductCategoryFragment.class;
		} else if (TextUtils.equals(pageName, "shop_product_detail")) {
			rslt = ProductDetailFragment.class;
		} else if (TextUtils.equals(pageName, "shop_product_comment")) {
			rslt = ProductCommentFragment.class;
		} else if (TextUtils.equals(pageName, "shop_write_order")) {
			rslt = WriteOrderFragment.class;
		} else if (TextUtils.equals(pageName, "shop_order_detail")) {
			rslt = OrderDetailFragment.class;
		} else if (TextUtils.equals(pageName, "bbs")) {
			rslt = TalkFragment.class;
		} else if (TextUtils.equals(pageName, "bbs_say_published")) {
			rslt = TalkPublishFragment.class;
		} else if (TextUtils.equals(pageName, "login")) {
			rslt = LoginFragment.class;
		} else if (TextUtils.equals(pageName, "news")) {
			rslt = PushNewsFragment.class;
		} else if (TextUtils.equals(pageName, "picture_look")) {
			rslt = PictureLookPage.class;
		} else if (TextUtils.equals(pageName, "article_detail")) {
			rslt = ArticleDetailFragment.class;
		} else if (TextUtils.equals(pageName, "shop_order_select_address")) {
			// Same target class as member_center_personal_data_address; two names can share one
			// page, and each name gets its own cache entry.
			rslt = MemberCenterPersonalDataAddressPage.class;
		} else if (TextUtils.equals(pageName, "screen_shot_page")) {
			rslt = ScreenShotFragment.class;
		} else if (TextUtils.equals(pageName, "member_center_information_detail")) {
			rslt = InformationDetailFragment.class;
		}
		else if(TextUtils.equals(pageName, "member_center_abount_us")){
			rslt=AboutUsFragment.class;
		}else if(TextUtils.equals(pageName, "member_center_help")){
			rslt=HelpFragment.class;
		}else if(TextUtils.equals(pageName,"member_center_server")){
			rslt=ServerInfoFragment.class;
		}else if(TextUtils.equals(pageName,"look_comment_pic")){
			rslt=PicPreviewFragment.class;
		}else if(TextUtils.equals(pageName,"register_protocal")){
			rslt=RegisterProtocolFragment.class;
		}else if(TextUtils.equals(pageName,"member_news")){
			// Reuses PushNewsFragment, which is also reached by the name news.
			rslt=PushNewsFragment.class;
		}else if(TextUtils.equals(pageName,"member_infor_comment")){
			rslt=CommentFragment.class;
		}else if(TextUtils.equals(pageName,"pics_select")){
			rslt=PicturePickerFragment.class; 
		}else if(TextUtils.equals(pageName,"order_pay")){
			rslt=OrderPayPage.class;
		}
		else if(TextUtils.equals(pageName, "prd_see_logistcs")){
			rslt=LogisticsFragment.class;
		}
		else if(TextUtils.equals(pageName, "home_pager_modify_name")){
			rslt=ModifyNameFragment.class;
		}

		// Only non-null results are cached, so an unknown name reruns the whole chain on every
		// lookup; a non-null defClz would be cached under an unmatched name.
		if (rslt != null) {
			pageClassCache.put(pageName, rslt);
		}

		return rslt;
	}

	/**
	 * Shared by every dispatcher instance for the process lifetime, keyed by page name with Class
	 * values, and filled only by findPageClass.
	 */
	private static HashMap pageClassCache = new HashMap();

	@Override
	public BaseFragment translatePageNameToFrg(String pageName) {
		BaseFragment rslt = null;

		Class clz = null;

		// A hit here skips the branch chain. Once a name is cached, later changes to findPageClass
		// have no effect on it while the process lives.
		if (pageClassCache.containsKey(pageName)) {
			clz = (Class) pageClassCache.get(pageName);
		}

		// 这里实现延时初始化
		if (clz == null) {
			// Lazy lookup: a null default means no fallback page, and a found class is stored in
			// the cache for later calls.
			clz = findPageClass(pageName, null);

			//系统没有定义页面
			if (clz == null) {
				return rslt;
			}
		}

		try {
			// Needs an accessible no-argument constructor and an instance that is a BaseFragment;
			// otherwise newInstance or the cast throws and the catch returns null, while the Class
			// stays cached.
			rslt = (BaseFragment) clz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();

			rslt = null;
		}

		return rslt;
	}
}
