/*
 * Shows a pager of pictures with a row of dot indicators and starts at a chosen picture.
 * onActivityCreated reads the picture list and start index from the arguments. It then binds the
 * views, makes the empty areas above and below close the page, and builds the pages. initPages
 * fills pageViews and indicatorLayout together, one image and one dot per picture. PicPagerAdapter
 * reads those images and PicPageChangeListener reads those dots.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.customview.MyViewPager;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PicPreviewFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Holds GoodsPicBean items and is set only when the arguments contain both "picsbean" and
     * "location". initPages reads its size, so both keys are needed.
     */
    private ArrayList picBeans;
    /**
     * Index of the page whose dot is enabled; PicPageChangeListener updates it on each selection.
     */
    int currentPage;
    private View bottomEmptyView;
    LinearLayout indicatorLayout;
    private ImageLoader imageLoader;
    /**
     * One ImageView per picture, in the same order as picBeans and the indicator dots.
     */
    ArrayList pageViews;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * First page shown; it stays 0 when the arguments are missing.
     */
    private int startPosition;
    private View topEmptyView;
    private MyViewPager viewPager;

    private void bindListeners(){
        bottomEmptyView.setOnClickListener(this);
        topEmptyView.setOnClickListener(this);
    }

    private void bindViews(){
        topEmptyView=getView().findViewById(ResourceIds.getViewId("view_empty_top"));
        bottomEmptyView=getView().findViewById(ResourceIds.getViewId("view_empty_botoom"));
        viewPager = (MyViewPager) getView().findViewById(ResourceIds.getViewId("vp_prd"));
        indicatorLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_view_group"));
    }

    /**
     * Builds one page and one dot per picture. The first dot starts enabled, and each later dot
     * gets a 15-pixel left margin and starts disabled. With 3 pictures the dots read on, off, off.
     */
    private void initPages() {
        this.pageViews = new ArrayList();
        for (int i = 0; i < this.picBeans.size(); i++) {
            ImageView v = new ImageView(getActivity());
            // Each page shows the bean's thumbnail URL.
            this.imageLoader.displayImage(((GoodsPicBean) this.picBeans.get(i)).getThumbUrl(),v);
            this.pageViews.add(v);
            LinearLayout.LayoutParams params;
            View imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(ResourceIds.getDrawableId("selector_pointview"));
            // -2 is WRAP_CONTENT for both width and height.
            params=new LinearLayout.LayoutParams(-2, -2);
            if (i != 0) {
                params.leftMargin = 15;
                imageView.setEnabled(false);
            } else {
                imageView.setEnabled(true);
            }
            this.indicatorLayout.addView(imageView, params);
        }
        PagerAdapter pagerAdapter = new PicPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Reset to 0 before the listener is attached, which matches the only enabled dot.
        currentPage = 0;
        ViewPager.OnPageChangeListener pageChangeListener = new PicPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // When startPosition is not 0, this fires onPageSelected, which moves the enabled dot from
        // 0 to the start page. With 0 there is no callback, and dot 0 is already on.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null&&getArguments().containsKey("picsbean")&&getArguments().containsKey("location")){
            startPosition = getArguments().getInt("location");
            picBeans=getArguments().getParcelableArrayList("picsbean");
        }
        requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // Views must be found first, because the listener and page setup both use them.
        bindViews();
        bindListeners();
        initPages();
    }

    @Override
    public void onClick(View v) {
        // Either empty area closes the preview without a result bundle.
        if(v==this.bottomEmptyView){
              goBack(null);
        } else if(v==topEmptyView){
            goBack(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; onActivityCreated then finds children through getView().
        return View.inflate(getActivity(), ResourceIds.getLayoutId("look_comment_pic"),null);
    }
}
