/*
 * Toggles a picture's selection when its check box is clicked, and keeps the picker's selectedList
 * and the count on the confirm button in step.
 */
package com.garravik.biz.page.choosepics;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {

	final PicturePickerFragment picker;

	CheckBoxClickListener(PicturePickerFragment picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		PictureItem pictureItem = (PictureItem) checkBox.getTag();
		// A check box has already flipped its state when onClick runs, so a checked box while at
		// the limit is a pick over the limit; it is unchecked again and a toast is shown. With
		// maxSelectCount 9 and 9 selected, a tenth tap is undone.
		if (picker.selectedList.size() == picker.maxSelectCount && checkBox.isChecked()) {
			checkBox.setChecked(false);
			picker.showToast("你最多选择"+picker.maxSelectCount+"照片");
			return;
		}

		// The pop animation plays only when the item goes from unselected to selected.
		if (!pictureItem.isSelected()) {
			picker.playScaleAnimation(checkBox);
		}
		pictureItem.setSelected(!pictureItem.isSelected());
		if (pictureItem.isSelected()) {
			picker.selectedList.add(pictureItem);

		} else {
			// PictureItem keeps Object's equals, so removal matches by identity; it finds the same
			// instance that the folder lists hold.
			picker.selectedList.remove(pictureItem);
		}
		// With 3 of 9 picked, the label reads 完成(3/9).
		if (picker.selectedList.size() > 0) {
			picker.confirmButton.setText("完成(" + (picker.selectedList.size())
					+ "/"+picker.maxSelectCount+")");
		} else {
			picker.confirmButton.setText("完成");
		}
	}

}
