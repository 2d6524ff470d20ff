/*
 * Fragment base that acts as its own click listener; its onClick does nothing until a subclass
 * overrides it.
 */
package com.garravik.core.login;

import android.view.View;

import com.garravik.core.app.BaseFragment;

public class ClickBase extends BaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
