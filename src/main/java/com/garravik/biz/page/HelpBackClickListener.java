/*
 * Back-button handler for HelpFragment; a click calls the fragment's goBack with a null argument.
 */
package com.garravik.biz.page;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

		final HelpFragment helpFragment;

		HelpBackClickListener(HelpFragment helpFragment) {
			this.helpFragment = helpFragment;
		}

		@Override
		public void onClick(View v) {
			helpFragment.goBack(null);
		}
	}
