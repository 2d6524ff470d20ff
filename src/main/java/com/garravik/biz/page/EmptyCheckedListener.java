/*
 * A radio group listener that does nothing, installed while InformationFragment rebuilds its tabs
 * so that checking the first tab fires no animation or page switch.
 */
package com.garravik.biz.page;

import android.widget.RadioGroup;

class EmptyCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final InformationFragment page;

	EmptyCheckedListener(InformationFragment memberCenterFragment) {
		page = memberCenterFragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}

}
