/*
 * Bridges the tab widget's FragmentProvider callback to the navigation fragment, so each tab's
 * fragment is built by createTabFragment from the tab name and its arguments.
 */
package com.garravik.core.app;

import android.os.Bundle;

import com.garravik.commonui.widget.FragmentProvider;

class FragmentProviderAdapter
    implements FragmentProvider
{

    FragmentProviderAdapter(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    @Override
    public BaseFragment createFragment(String s, Bundle bundle)
    {
        return fragment.createTabFragment(s, bundle);
    }

    final NavigationFragment fragment;
}
