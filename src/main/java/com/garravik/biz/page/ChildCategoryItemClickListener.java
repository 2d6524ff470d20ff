/*
 * Handles a tap on a row of the right-hand child category list: it reloads the goods grid for that
 * child category and closes the category panel.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.page.adapter.SubCategoryListAdapter;

class ChildCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductCategoryFragment fragment;
    private final SubCategoryListAdapter goodsAdapter;

    ChildCategoryItemClickListener(ProductCategoryFragment fragment, SubCategoryListAdapter goodsAdapter) {
        this.fragment = fragment;
        this.goodsAdapter = goodsAdapter;
    }

    /**
     * The child's id is read from name. The request asks for page 0 with the current type and
     * sort, and then the category panel closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        goodsAdapter.setSelectedPosition(position);
        goodsAdapter.notifyDataSetChanged();
        fragment.childTypeId = goodsAdapter.getEntry(position).getName();
        // The reply goes to firstPageListener, so parseGoodsList replaces the grid and sets
        // fragment.pageIndex to 0; pageIndex itself is not changed here.
        fragment.requestGoodsPage(fragment.typeId, fragment.childTypeId, fragment.sortOrder, 0,
                fragment.firstPageListener);
        // updateArrowIcon reads categoryExpanded before it is cleared below, the same order
        // toggleCategoryPanel uses. Clearing the flag lets toggleSortPanel open the sort panel
        // again.
        fragment.fadeOut(fragment.categoryPanel);
        fragment.updateArrowIcon(fragment.categoryArrow);
        fragment.categoryExpanded = false;
        fragment.categoryText.setEnabled(false);
    }
}
