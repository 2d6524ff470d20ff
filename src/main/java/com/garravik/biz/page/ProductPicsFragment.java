/*
 * Shows a product's detail pictures in a list: onActivityCreated reads the detail_pics parcelable
 * list from the arguments, takes the shared ImageLoader, finds the list view and only then builds
 * the adapter. The order matters, because the adapter reads imageLoader through this fragment and
 * setupAdapter needs listView. Without detail_pics the list gets no adapter and stays empty.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.page.customview.MyListView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;

public class ProductPicsFragment extends BaseFragment {
    private ArrayList pics;
    /**
     * Package-visible so that ProductPicsAdapter can load thumbnails through it.
     */
    ImageLoader imageLoader;
    private MyListView listView;

    private void setupAdapter() {
        // Skipping when pics is null leaves the list without an adapter instead of failing in
        // getCount.
        if (pics != null) {
            ProductPicsAdapter adapter = new ProductPicsAdapter(this, pics);
            listView.setAdapter(adapter);
        }
    }

    private void initListView() {
        listView = (MyListView) getView().findViewById(ResourceIds.getViewId("my_listview"));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both checks are needed: a missing arguments bundle, or one without detail_pics, leaves
        // pics null.
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey("detail_pics")) {
                this.pics = this.getArguments().getParcelableArrayList("detail_pics");
            }

        }
        // getInstance returns the process-wide Universal Image Loader singleton, which must
        // already be initialised for displayImage to work.
        imageLoader = ImageLoader.getInstance();
        initListView();
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("shop_prd_pic"), null);
    }


}
