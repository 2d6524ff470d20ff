/*
 * Shows the personal_letter layout and wires its btn_category view so that a click opens the chat
 * page through PersonalLetterClickListener.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

public class PersonalLetterFragment extends BaseFragment {
    private TextView categoryButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so getView() returns the inflated layout; the view id is
        // looked up by name through ResourceIds.
        categoryButton = (TextView) getView().findViewById(ResourceIds.getViewId("btn_category"));
        categoryButton.setOnClickListener(new PersonalLetterClickListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // by the container.
        return inflater.inflate(ResourceIds.getLayoutId("personal_letter"), null);
    }


}
