/*
 * Single-selection handler for the attribute grid inside the property dialog: it enables the
 * tapped entry in dialogAdapter and disables the rest. It then sets the fragment's selectedAttr
 * and refreshes the inline grid.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.db.orm.RecordMeta;

class DialogAttrItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProductDetailFragment owner;

	DialogAttrItemClickListener(ProductDetailFragment detailfragment) {
		owner = detailfragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int count = owner.dialogAdapter.getCount();
		for (int i = 0; i < count; i++) {
			RecordMeta entry = owner.dialogAdapter
					.getEntry(i);
			if (position == i) {
				entry.setEnabled(true);
			} else {
				entry.setEnabled(false);
			}

			owner.dialogAdapter.notifyDataSetChanged();
		}

		// The entry is taken by position from attrAdapter; both adapters are filled from the same
		// goodsAttrs list, so their positions line up.
		owner.selectedAttr = (owner.attrAdapter.getEntry(position));
		owner.attrAdapter.notifyDataSetChanged();
	}
}
