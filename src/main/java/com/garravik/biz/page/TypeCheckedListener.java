/*
 * Keeps the tab row in step with the checked tab: it slides the underline under the chosen tab,
 * switches the ViewPager to the same index, and scrolls the row so the chosen tab stays in view.
 * It relies on each tab's id equalling its child index.
 */
package com.garravik.biz.page;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final InformationFragment page;

	TypeCheckedListener(InformationFragment memberCenterFragment) {
		page = memberCenterFragment;
	}
	
	/**
	 * Left edge of the previously checked tab, where the next underline animation starts; 0 before
	 * any check.
	 */
	private  int lastLeft;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is used as a child index; if no child has that index, nothing happens.
		if (page.radioGroup.getChildAt(checkedId) != null) {
			TranslateAnimation ta = new TranslateAnimation(lastLeft, ((RadioButton) page.radioGroup.getChildAt(checkedId)).getLeft(), 0, 0f);
			ta.setInterpolator(new LinearInterpolator());
			ta.setDuration(400);
			// The underline slides over 400 ms at constant speed and stays at its end position
			// after the animation.
			ta.setFillAfter(true);
			page.lineView.startAnimation(ta);
			page.viewPager.setCurrentItem(checkedId);
			lastLeft = ((RadioButton) page.radioGroup.getChildAt(checkedId)).getLeft();
			// 记录前一个的Left值
			int width =0;
			// Tabs 0 and 1 use 0, so the target is the negative left edge of tab 1. For later tabs
			// the row scrolls so the tab before the chosen one starts at the left edge: with
			// 216-pixel tabs, checking tab 3 gives 648 - 216 = 432.
			if (checkedId > 1) {
				width=((RadioButton) page.radioGroup.getChildAt(checkedId)).getLeft();
			} else {
				width = 0;
			}
			// Requires a second tab: with only one, getChildAt(1) is null and this line throws.
			int kk= ((RadioButton) page.radioGroup.getChildAt(1)).getLeft();
			int finalWidth=width - kk;
			page.scrollView.smoothScrollTo(finalWidth, 0);// 跳转
			
		}
	}

}
