/*
 * Supplies one ArticleListFragment per entry in InformationFragment's typeList, passing each its
 * type id as a string argument.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garravik.biz.db.orm.TimestampLabelBean;

class TypePagerAdapter extends FragmentPagerAdapter {
	final InformationFragment page;

	public TypePagerAdapter(InformationFragment memberCenterFragment2,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		page=memberCenterFragment2;
	}

	@Override
	public int getCount() {
		// Read live from typeList, so the count matches whatever list the fragment currently
		// holds.
		return page.typeList.size();
	}

	@Override
	public Fragment getItem(int postion) {
		Fragment fragment = new ArticleListFragment();
		Bundle bundle = new Bundle();
		// The type id, kept in the bean's timestamp field, is passed as a decimal string, for
		// example 7 becomes "7".
		bundle.putString("type_id", ((TimestampLabelBean) page.typeList.get(postion)).getTimestamp()+"");
		fragment.setArguments(bundle);
		return fragment;
	}

}
