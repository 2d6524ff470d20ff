package com.garravik.commonui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the field within maxChars (when set) and shows the clear icon while it has text; a tap on
 * the icon empties the field.
 */
class ClearTextWatcher implements TextWatcher {

	final LinearLayoutEditText owner;

	ClearTextWatcher(LinearLayoutEditText owner) {
		this.owner = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// A maxChars of 0 or below means no limit. Extra text is cut from the end: with a limit of
		// 5, pasting "abcdefg" leaves "abcde", and the delete runs this watcher again.
		if (owner.maxChars > 0 && s.length() > owner.maxChars) {
			s.delete(owner.maxChars, s.length());
		}
		if (s.length() == 0) {
			owner.hideClearIcon();
		} else if (!owner.clearIconShown) {
			owner.clearIconShown = true;
			owner.clearIcon.setVisibility(View.VISIBLE);
			owner.clearIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					owner.editText.setText("");
				}
			});
		}
	}
}
