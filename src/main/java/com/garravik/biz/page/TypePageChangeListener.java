/*
 * Syncs the tab row with swipes in the ViewPager: when a page is selected, the matching radio tab
 * is clicked and the index is recorded in currentPage.
 */
package com.garravik.biz.page;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TypePageChangeListener implements ViewPager.OnPageChangeListener {
	final InformationFragment page;

	TypePageChangeListener(InformationFragment memberCenterFragment) {
		page = memberCenterFragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Clicking the tab checks it, which runs TypeCheckedListener; that listener's
		// setCurrentItem targets the page already shown. Positions with no matching tab are
		// skipped, but currentPage is still updated.
		if(page.radioGroup!=null&&page.radioGroup.getChildCount()>position){
			((RadioButton) page.radioGroup.getChildAt(position)).performClick();
		}
		page.currentPage = position;
	}

}
