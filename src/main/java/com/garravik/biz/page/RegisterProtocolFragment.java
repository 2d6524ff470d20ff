/*
 * Displays the register_protocal layout and, once the activity exists, wires the img_back image so
 * a click calls goBack through RegisterBackClickListener.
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

public class RegisterProtocolFragment extends BaseFragment {
    private ImageView backButton;

    private void initViews() {
        // getView() is non-null here only because initViews is called from onActivityCreated,
        // after onCreateView has returned the layout.
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        backButton.setOnClickListener(new RegisterBackClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not applied by a
        // container.
        return View.inflate(getActivity(), ResourceIds.getLayoutId("register_protocal"), null);
    }


}
