package com.garravik.biz.page;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Request errors are dropped, and no message is shown.
 */
class TypesErrorListener implements w {
	final MemberCenterFragment2 page;

	TypesErrorListener(MemberCenterFragment2 memberCenterFragment) {
		page = memberCenterFragment;
	}
	
	@Override
	public void a(ac error) {
	}

}
