/*
 * Lets the member pick male or female and save the choice to the server. onActivityCreated gets
 * the Volley queue, takes any starting value from the "sex" argument, looks up the views and
 * routes their clicks to onClick. onClick either goes back, moves the checkmark through
 * selectGender, or posts the value through submitGender. The reply reaches handleSaveResponse via
 * GenderSaveListener. On success it updates AppConfig.currentMember and the stored member record,
 * then leaves the page. The gender field is the state shared by selection, submission and saving.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.resource.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GenderFragment extends BaseFragment implements View.OnClickListener {
	
	
	
	private com.android.volley.RequestQueue requestQueue;
	private ImageView backIcon;
	private ImageView manCheck;
	private ImageView womenCheck;
	private TextView confirmView;
	/**
	 * Both listeners are built at field initialisation with a reference to this fragment, so the
	 * save request queued here reports back into it.
	 */
	private com.android.volley.Response.Listener saveListener = new GenderSaveListener(this);
	private com.android.volley.Response.ErrorListener errorListener = new GenderSaveErrorListener(this);
	private RelativeLayout manLayout;
	private RelativeLayout womenLayout;
	/**
	 * Holds "male", "female" or whatever came in the "sex" argument, and stays null when no
	 * argument was given and nothing was tapped; submitGender sends it as member_gender.
	 */
	private String gender;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_personal_data_sex"), null);
		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(this.getActivity()
				.getApplicationContext());
		if(getArguments()!=null){
			if(getArguments().containsKey("sex")){
				this.gender = this.getArguments().getString("sex");
				
			}
		}
		
		// findViews must run before bindClicks, which calls setOnClickListener on the fields it
		// fills; both read getView(), which only exists after onCreateView has returned.
		findViews();
		bindClicks();
		
		if(gender!=null){
			updateSelection();
		}
		
		
	}

	private void updateSelection() {
	    // Only these two exact strings move the checkmarks; any other argument value leaves both
	    // image views as the layout inflated them.
	    if(gender.equals("male")){
	    	womenCheck.setVisibility(View.INVISIBLE);
			manCheck.setVisibility(View.VISIBLE);
	    	
	    }else if(gender.equals("female")){
	    	womenCheck.setVisibility(View.VISIBLE);
			manCheck.setVisibility(View.INVISIBLE);
	    	
	    }
	}

	@Override
	public void onClick(View v) {

		if (v == backIcon) {
			
			
			goBack(null);

		} else if (v == manLayout) {
			
			selectGender(manLayout);
		}else if(v == womenLayout){
			selectGender(womenLayout);
		}else if(v == confirmView){
			
			submitGender();
			
		}

	}
	
	
	/**
	 * Records the tapped row in gender and shows only its checkmark; nothing is sent until the
	 * confirm view is clicked.
	 */
	private void selectGender(RelativeLayout layout){
		
		if(layout == manLayout){
			womenCheck.setVisibility(View.INVISIBLE);
			manCheck.setVisibility(View.VISIBLE);
			
			gender="male";
		}else if(layout == womenLayout){
			womenCheck.setVisibility(View.VISIBLE);
			manCheck.setVisibility(View.INVISIBLE);
			gender="female";
		}
	}
	private void bindClicks() {
		backIcon.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womenLayout.setOnClickListener(this);

	}

	private void findViews() {
		backIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		manCheck = (ImageView) getView().findViewById(ResourceIds.getViewId("img_man"));
		womenCheck = (ImageView) getView()
				.findViewById(ResourceIds.getViewId("img_women"));
		confirmView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_comfirm_sex"));
		manLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_man"));
		womenLayout=(RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_women"));
		
		
	}
	
	/**
	 * 提交性别变更
	 */
	
	private void submitGender(){
		
		// Without a network only a toast is shown and no request is queued, so the member and the
		// local record stay unchanged.
		if(NetworkUtils.isNetworkAvailable(this.getActivity())){
			String requestUrl = AppConfig.updateGenderUrl;

			Map<String, String> params = new HashMap<String, String>();
			params.put("session_id",com.garravik.biz.config.AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			// Sends the local selection; AppConfig.currentMember is only updated after the server reports
			// success.
			params.put("member_gender", this.gender);
			
			PostRequest request=new PostRequest(params,requestUrl,saveListener,errorListener);
			
			requestQueue.add(request);
			
		}else{
			
			com.garravik.core.util.ToastUtils.show(this.getActivity(), AppConfig.networkErrorMessage);
		}
	}
	
	
	/**
	 * A change only counts as saved when statusCode is "200" and data.suc is the string "true". If
	 * data or suc is missing nothing is shown; a reply that cannot be read shows "修改失败".
	 */
	protected void handleSaveResponse(String response){
		try {
			JSONObject jsonObj=new JSONObject(response);
			// getString throws when a key is absent, so a reply lacking statusMsg fails even when
			// its statusCode is "200".
			String statusCode=jsonObj.getString("statusCode");
			String msg=jsonObj.getString("statusMsg");
			
			if (statusCode.equals("200")) {
				
				if(jsonObj.has("data")){
					JSONObject data=jsonObj.getJSONObject("data");
					
					if(data.has("suc")){
						if(data.getString("suc").equals("true")){
							
							com.garravik.core.util.ToastUtils.show(this.getActivity(),"修改成功" );
							
							MemberDao memberDao=new MemberDao();
							// The local member table is cleared and written again with the updated
							// AppConfig.currentMember, so it always holds exactly that one record.
							memberDao.clearMembers();
							// The sex is set on the shared member before saveMember, so the stored
							// record carries the new value; swapping these two lines would persist
							// the old one.
							AppConfig.currentMember.setSex(this.gender);
							memberDao.saveMember(AppConfig.currentMember);
							
							goBack(null);
							
						}else{
							
							com.garravik.core.util.ToastUtils.show(this.getActivity(), "修改失败");
							
					
						}
					}
				}
				
				
			}else{
				com.garravik.core.util.ToastUtils.show(this.getActivity(), msg);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			com.garravik.core.util.ToastUtils.show(this.getActivity(), "修改失败");
		}
	}

}
