package com.garravik.commonui.widget;

import android.os.Bundle;

import com.garravik.core.app.BaseFragment;

/**
 * Makes the page shown for a tab of FragmentTabHost.
 */
public interface FragmentProvider {
	/**
	 * A null page makes FragmentTabHost add nothing for that tab.
	 */
	BaseFragment createFragment(String pageName, Bundle args);
}
