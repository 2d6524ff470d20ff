/*
 * Click handler on ArticleDetailFragment that submits the text of the given EditText as a comment
 * on fragment.articleId. A click that ClickUtils.isFastClick reports as too quick is dropped.
 * Otherwise the soft keyboard is toggled and saveComment is called, with no check for empty text.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garravik.core.util.ClickUtils;

class SearchClickListener implements android.view.View.OnClickListener {

		final ArticleDetailFragment fragment;
		private final EditText searchInput;

		SearchClickListener(ArticleDetailFragment fragment, EditText editText) {
			this.fragment = fragment;
			this.searchInput = editText;
		}

		@Override
		public void onClick(View v) {
			if (!ClickUtils.isFastClick()) {
				InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
				// 得到InputMethodManager的实例
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				String comment = searchInput.getText().toString();
				fragment.saveComment(fragment.articleId, comment);
			}
		}

	}
