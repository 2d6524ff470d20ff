/*
 * State-saving pager adapter with exactly two pages, which keeps a map from page position to
 * fragment.
 */
package com.garravik.core.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

class PushPagerAdapter extends FragmentStatePagerAdapter
{

	public PushPagerAdapter(FragmentManager fragmentmanager)
	{
		super(fragmentmanager);
		fragmentCache = new HashMap();
	}

	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		super.destroyItem(viewgroup, i, obj);
		// Clears the cached entry when the pager destroys a page, so the position no longer points
		// at a discarded fragment.
		fragmentCache.put(Integer.valueOf(i), null);
	}

	public int getCount()
	{
		return 2;
	}

	public Fragment getItem(int i)
	{
		Object obj;
		// Positions outside 0 to 1 return null before the map is read.
		if((i < 0) || (i > 1))
		{
			obj = null;
		} else
		{
			BaseFragment basefragment = (BaseFragment)fragmentCache.get(Integer.valueOf(i));
			obj = basefragment;
			if(basefragment == null)
			{
				fragmentCache.put(Integer.valueOf(i), obj);
			}
		}
		return ((Fragment) (obj));
	}

	private HashMap fragmentCache;
}
