/*
 * Help page showing the member_center_help layout with a back button. onCreateView inflates the
 * layout without a parent. onActivityCreated then looks up img_back in that view and attaches
 * HelpBackClickListener, which has to wait until getView() returns the created view.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

// 帮助页面
public class HelpFragment extends BaseFragment {

	private ImageView backButton;

	private void bindViews() {
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		backButton.setOnClickListener(new HelpBackClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_help"), null);
	}
}
