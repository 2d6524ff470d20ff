/*
 * Handles a tap on a row of the left category list. It marks that row as selected and records the
 * row's parent category id in the fragment. It then fills the right-hand list with that category's
 * child rows. It sends no goods request; ChildCategoryItemClickListener sends one when a child row
 * is picked.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.page.adapter.CategoryListAdapter;
import com.garravik.biz.page.adapter.SubCategoryListAdapter;

import java.util.ArrayList;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductCategoryFragment fragment;
    private final CategoryListAdapter categoryAdapter;
    private final SubCategoryListAdapter goodsAdapter;

    CategoryItemClickListener(ProductCategoryFragment fragment, CategoryListAdapter categoryAdapter, SubCategoryListAdapter goodsAdapter) {
        this.fragment = fragment;
        this.categoryAdapter = categoryAdapter;
        this.goodsAdapter = goodsAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
        // parseCategories stored parent_type_id through setTableName and the child ColumnMeta list
        // through setRows, so these two reads return exactly those values.
        fragment.typeId = categoryAdapter.getEntry(position).getTableName();
        ArrayList list = categoryAdapter.getEntry(position).getRows();
        goodsAdapter.replaceItems(list);
        goodsAdapter.notifyDataSetChanged();
    }
}
