/*
 * Click handler for the logistics page's back button; it calls the fragment's goBack with null.
 */
package com.garravik.biz.page;

import android.view.View;

class LogisticsBackClickListener implements View.OnClickListener {

	final LogisticsFragment fragment;

    LogisticsBackClickListener(LogisticsFragment logisticsFragment)
    {
        fragment = logisticsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack(null);
    }
	
}
