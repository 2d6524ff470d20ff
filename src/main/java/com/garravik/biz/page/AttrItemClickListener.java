/*
 * Keeps single selection in the inline attribute grid: a tap enables the tapped entry and disables
 * every other one. It then stores the tapped entry as the fragment's selectedAttr, which
 * submitOrder later reads.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.db.orm.RecordMeta;

class AttrItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProductDetailFragment owner;

	AttrItemClickListener(ProductDetailFragment detailfragment) {
		owner = detailfragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int count = owner.attrAdapter.getCount();
		for (int i = 0; i < count; i++) {
			RecordMeta entry = owner.attrAdapter
					.getEntry(i);

			// Every entry is visited, so exactly one stays enabled; tapping position 2 of 4 leaves
			// entries 0, 1 and 3 disabled.
			if (position == i) {
				entry.setEnabled(true);
			} else {
				entry.setEnabled(false);
			}

			owner.attrAdapter.notifyDataSetChanged();
		}

		owner.selectedAttr = owner.attrAdapter
				.getEntry(position);
	}
}
