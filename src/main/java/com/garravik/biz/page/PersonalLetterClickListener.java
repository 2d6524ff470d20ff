/*
 * Click handler that asks its fragment to open the page keyed mychatting, passing null arguments
 * and true as the third flag.
 */
package com.garravik.biz.page;

import android.view.View;

class PersonalLetterClickListener implements View.OnClickListener {
    final PersonalLetterFragment host;

    PersonalLetterClickListener(PersonalLetterFragment personalLetterFragment) {
        this.host = personalLetterFragment;
    }

    @Override
    public void onClick(View v) {
        host.openPage("mychatting", null, true);
    }

}
