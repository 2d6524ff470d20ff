/*
 * Shows a page inflated from the member_center_server layout whose only behaviour is a back
 * button. onCreateView supplies the view, and onActivityCreated then finds img_back and attaches a
 * ServerInfoBackClickListener that returns to the previous page.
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

public class ServerInfoFragment extends BaseFragment {

    private ImageView backButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView() is non-null here when initViews
        // looks up img_back.
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        backButton.setOnClickListener(new ServerInfoBackClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_server"), null);
    }
}
