/*
 * Screen for entering a new nickname. onCreateView inflates the layout, and views are looked up
 * and wired only in onActivityCreated, once getView is available. Back leaves without a result.
 * Confirm returns the text under the key blue_name through finishWithResult, or shows a toast when
 * the input is empty.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ToastUtils;

public class ModifyNameFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;
    private TextView confirmButton;
    private EditText nameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity as context and no parent, ignoring the inflater and container
        // that are passed in.
        return View.inflate(getActivity(), ResourceIds.getLayoutId("home_pager_modify_name"), null);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        // getView is non-null only after onCreateView has returned, so this must not run earlier.
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        confirmButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comfirm"));
        nameInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_input_name"));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        findViews();
        bindListeners();
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the tapped view is matched by identity.
        if (view == backButton) {
            goBack(null);
        } else if (view == confirmButton) {
            String name = nameInput.getText().toString();
            // Whitespace-only input such as a single space counts as non-empty and is returned as
            // the name.
            if (!TextUtils.isEmpty(name) && !name.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("blue_name", name);
                finishWithResult(bundle);
            } else {
                ToastUtils.show(getActivity() , "昵称不能为空，请输入需要修改的昵称");
            }
        }
    }
}
