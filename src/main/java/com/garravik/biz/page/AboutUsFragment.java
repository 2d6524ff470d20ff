/*
 * Shows a static about page with a back arrow. onCreateView inflates the layout, and
 * onActivityCreated then finds the back image and attaches a BackClickListener that calls goBack.
 * The lookup has to wait until then, because getView() only returns the layout after onCreateView.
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

public class AboutUsFragment extends BaseFragment {
    private ImageView backButton;

    private void bindViews() {
        this.backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the back view is looked up later in bindViews.
        return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_abount_us"), null);
    }
}
