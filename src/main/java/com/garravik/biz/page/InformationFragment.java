/*
 * Shows article categories as a row of radio tabs above a ViewPager with one article list per
 * category. onActivityCreated requests the type list; TypesResponseListener hands the reply to
 * parseTypes, which fills typeList and builds the tabs, pager adapter and listeners. Tabs and
 * pages stay in step through shared fields: TypeCheckedListener moves the underline, switches the
 * page and scrolls the tab row, while TypePageChangeListener clicks the tab matching a swiped
 * page. Each tab's view id equals its index in typeList, and both listeners depend on that.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.db.orm.TimestampLabelBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.garravik.biz.config.AppConfig.networkErrorMessage;
import static com.garravik.biz.config.AppConfig.platform;
import static com.garravik.biz.config.AppConfig.TYPE_LIST_URL;
import static com.garravik.biz.config.AppConfig.currentMember;

public class InformationFragment extends BaseFragment implements View.OnClickListener{
private ImageView backView;
RadioGroup radioGroup;
View lineView;
ViewPager viewPager;
/**
 * Index of the selected page, written by TypePageChangeListener.
 */
int currentPage;
private com.android.volley.Response.Listener successListener =new TypesResponseListener(this);
private Response.ErrorListener errorListener =new TypesErrorListener(this);
/**
 * Width of one tab and of the underline: a fifth of the screen width.
 */
private int itemWidth;
private TypePagerAdapter pagerAdapter;
HorizontalScrollView scrollView;
private  RequestQueue requestQueue;

/**
 * One TimestampLabelBean per category, whose label holds type_name and whose timestamp holds
 * type_id; TypePagerAdapter reads it for the page count and each page's type_id.
 */
List typeList=new ArrayList<TimestampLabelBean>();
@Override
public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
	return	View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_information"), null);
	
	}
private void requestTypes() {
	if(NetworkUtils.isNetworkAvailable(getActivity())){
		
		Map<String, String> params=new HashMap<String, String>();
		params.put("platform", platform);
		params.put("session_id", currentMember.getSessionId());
		String url =TYPE_LIST_URL;
		PostRequest request=new PostRequest(params,url,successListener,errorListener);
		// Tagged with this fragment so that onDestroy's cancelAll(this) can drop it.
		request.setTag(this);
		requestQueue.add(request);
	}else{
		ToastUtils.show(getActivity(), networkErrorMessage);
	}
}
/**
 * Parses {statusCode, statusMsg, data} where data is an array of types. Only statusCode "200" is
 * processed; other codes show statusMsg followed by the code, and an empty or absent data array
 * leaves the tabs as they were.
 */
protected void parseTypes(String result) {
	try {
		JSONObject resultject=new JSONObject(result);
		String code = resultject.getString("statusCode");
		String msg = resultject.getString("statusMsg");
		if (code.equals("200")) {
			if(resultject.has("data")){
				JSONArray dataArray=resultject.getJSONArray("data");
				if(dataArray!=null&&dataArray.length()>0){
					// The reply holds every type, so it replaces the list. initViews and
					// setupListeners run once per item, so the radios, the adapter and the
					// listeners are rebuilt after every added type.
					typeList.clear();
					for (int i = 0; i < dataArray.length(); i++) {
					    JSONObject itemObject=	(JSONObject) dataArray.get(i);
					    TimestampLabelBean type=new TimestampLabelBean();
					    if (itemObject.has("type_name")) {
					    	 type.setLabel(itemObject.getString("type_name"));
						}
					    if (itemObject.has("type_id")) {
							type.setTimestamp(itemObject.getLong("type_id"));
						}
						typeList.add(type);
						// Calls getView(); the request is cancelled when the page is destroyed, so
						// the response arrives only while the view exists.
						initViews();
						setupListeners();
					}
				}
			}
		} else {
			ToastUtils.show(getActivity(), msg + code);
		}

	} catch (JSONException e) {
		// A malformed reply is only logged; no tabs are built.
		e.printStackTrace();
	}
	
}
/**
 * The click and page listeners are set after initViews, because initViews installs an empty
 * checked listener and the real one must replace it.
 */
private void setupListeners() {
	backView.setOnClickListener(this);
	viewPager.setOnPageChangeListener(new TypePageChangeListener(this));
	radioGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));
	
}
/**
 * Rebuilds the tabs from typeList, checks the first one and gives the pager a fresh adapter; the
 * row is cleared first, so calling it several times leaves one tab per type.
 */
private void initViews() {
	scrollView = (HorizontalScrollView) getView().findViewById(ResourceIds.getViewId("bangbang_scrollView"));
	radioGroup = (RadioGroup) getView().findViewById(ResourceIds.getViewId("bangbang_radioGroup"));
	//设置一个空的选择监听器
	radioGroup.setOnCheckedChangeListener(new EmptyCheckedListener(this));
	lineView = (View) getView().findViewById(ResourceIds.getViewId("iv_line_bg"));
	viewPager = (ViewPager) getView().findViewById(ResourceIds.getViewId("vp_bangbang"));
	
	ViewGroup.LayoutParams params=lineView.getLayoutParams();
	DisplayMetrics dm=new DisplayMetrics();
	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	// For example, a 1080-pixel-wide screen gives 216-pixel tabs, so five fit across the screen
	// and any further tabs are reached by scrolling.
	itemWidth = dm.widthPixels / 5;
	params.width=itemWidth;
	lineView.setLayoutParams(params);
	populateTypeRadios();
	
	((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	// A new adapter is created on each call, so its count always matches the current typeList.
	pagerAdapter = new TypePagerAdapter(this,getChildFragmentManager());
	viewPager.setAdapter(pagerAdapter);
	// backView is looked up here, so setupListeners can bind it only after the first type has been
	// parsed.
	backView = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
}
private void populateTypeRadios() {
	if(typeList!=null&&typeList.size()>0){
	// The old tabs are removed before adding new ones; with an empty list only a toast appears and
	// the existing tabs stay.
	radioGroup.removeAllViews();
	for (int i = 0; i < typeList.size(); i++) {
		RadioButton radioButton=(RadioButton) View.inflate(getActivity(), ResourceIds.getLayoutId("radio_item_trible"), null);	
		// The id equals the index, so TypeCheckedListener can use the checked id directly as the
		// child index and the pager page.
		radioButton.setId(i);
		radioButton.setText(((TimestampLabelBean)typeList.get(i)).getLabel());
		// -1 is MATCH_PARENT, so every tab fills the row's height at a fixed fifth of the screen
		// width.
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(itemWidth, -1);
		radioButton.setLayoutParams(params);
		radioGroup.addView(radioButton);
	}
	}else{
		ToastUtils.show(getActivity(), "暂无数据");
	}
	
	
	
	
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
	// The queue must be assigned before requestTypes, which adds to it.
	requestTypes();
}
@Override
public void onClick(View v) {
	if (v==backView ) {
		goBack(null);
		}
	
}
@Override
public void onDestroy() {
	// Drops the type list request, tagged with this fragment, so its reply never reaches the
	// destroyed view.
	requestQueue.cancelAll(this);
	super.onDestroy();
}
}
