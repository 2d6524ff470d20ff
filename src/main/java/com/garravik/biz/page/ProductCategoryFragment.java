/*
 * Shows a goods grid filtered by a parent category, a child category and a sort order, with two
 * drop-down panels for choosing them. On activity creation it finds its views, wires listeners,
 * and sends a first-page goods request and a category request through a shared Volley queue.
 * Replies reach the listener classes in this package, which call parseCategories or parseGoodsList
 * to fill the adapters. The filter fields, the page counter pageIndex and the expanded flags are
 * package-visible state shared with those listeners. Only one panel can be open at a time, and
 * every open or close runs a 500 ms alpha animation.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.CartItemBean;
import com.garravik.biz.db.orm.ColumnMeta;
import com.garravik.biz.db.orm.GroupBean;
import com.garravik.biz.db.orm.PersonNameBean;
import com.garravik.biz.db.orm.QueryParams;
import com.garravik.biz.db.orm.SpecBean;
import com.garravik.biz.page.adapter.CategoryListAdapter;
import com.garravik.biz.page.adapter.ProductGridAdapter;
import com.garravik.biz.page.adapter.SubCategoryListAdapter;
import com.garravik.biz.page.customview.MyGridView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Header bars for the two panels; FadeInListener and FadeOutListener turn their clickability
     * off during an animation and back on afterwards.
     */
    LinearLayout categoryLayout;
    LinearLayout sortLayout;
    TextView categoryText;
    private TextView sortText;
    ImageView categoryArrow;
    private ImageView sortArrow;

    /**
     * Package-visible so the pull and reply listeners can reach it to end the refresh animation.
     */
    PullToRefreshScrollView refreshScrollView;

    private MyGridView goodsGrid;
    private ListView leftCategoryList, rightDetailList;
    private LinearLayout sortPanel;
    LinearLayout categoryPanel;
    /**
     * Backdrop areas of the panels; a tap on one closes its panel in onClick, and FadeOutListener
     * blocks their clicks while a panel fades out.
     */
    LinearLayout emptyCategoryLayout;
    LinearLayout emptySortLayout;

    private TextView priceHighText, priceLowText, popularityText, salesVolumeText;

    /**
     * Set when the category panel starts to open and cleared when it starts to close;
     * toggleSortPanel does nothing while it is true, and sortExpanded blocks toggleCategoryPanel
     * the same way.
     */
    boolean categoryExpanded = false;
    private boolean sortExpanded = false;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Rebuilt from scratch on every parseCategories call; holds one QueryParams per parent
     * category.
     */
    private ArrayList categoryList;
    private ArrayList childCategoryList;
    private GroupBean productListInfo;
    private PersonNameBean typeInfo;
    private PersonNameBean childTypeInfo;
    private CartItemBean goodsInfo;
    /**
     * Items of the latest goods reply; a new list is made for each reply that carries data.
     */
    private List goodsList;
    private List pendingList = new ArrayList();

    private ImageLoader imageLoader;
    /**
     * Package-visible so GoodsItemClickListener can read the tapped item.
     */
    ProductGridAdapter goodsAdapter;

    /**
     * Current filter sent with goods requests. typeId may come from the type_id argument and later
     * from the left category list, childTypeId from the child list, and sortOrder from the sort
     * tabs.
     */
    String typeId = "", childTypeId = "", sortOrder = "";

    /**
     * Index of the last goods page shown. A first-page reply sets it to 0, a non-empty next page
     * increments it, and a pull-up requests pageIndex + 1.
     */
    int pageIndex = 0;

    /**
     * Both listeners are created once per fragment. The one passed to requestGoodsPage decides
     * whether the reply replaces the grid (first) or extends it (next).
     */
    com.android.volley.Response.Listener firstPageListener = new DownRefreshListener(this);
    com.android.volley.Response.Listener nextPageListener = new UpRefreshListener(this);

    //获取分类的后台服务器响应
    private com.android.volley.Response.Listener categoryResponseListener = new CategoryResponseListener(this);

    //错误响应
    private com.android.volley.Response.ErrorListener errorListener = new ErrorResponseListener(this);

    /**
     * Inflates the layout found by name through ResourceIds, without a parent. Views are looked up
     * in initViews, because getView only returns this view after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), ResourceIds.getLayoutId(
                "shopping_category"), null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
                .getApplicationContext());

        imageLoader = ImageLoader.getInstance();

        // A type_id argument, when present, sets the parent category for the first request;
        // otherwise typeId keeps its initial value.
        if (getArguments() != null) {
            if (getArguments().containsKey("type_id")) {
                typeId = getArguments().getString("type_id");
            }
        }
        // Order matters here: views must be found before listeners are bound, and goodsAdapter
        // must exist before any goods reply, since parseGoodsList writes into it.
        initViews();
        bindClickListeners();
        goodsAdapter = new ProductGridAdapter(getActivity());
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this));
        // The first page is sent with firstPageListener while pageIndex is 0, so its reply
        // replaces the grid; categories are requested next.
        requestGoodsPage(typeId, childTypeId, sortOrder, pageIndex,
                firstPageListener);
        requestCategories();
    }

    /**
     * Posts the platform value to the category URL; the reply goes to categoryResponseListener and
     * then to parseCategories. Without a network connection it shows a toast and queues nothing.
     */
    private void requestCategories() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map params = new HashMap();
            String requestUrl = AppConfig.CATEGORY_URL;
            params.put("platform", AppConfig.platform);
            PostRequest request = new PostRequest(params, requestUrl, categoryResponseListener, errorListener);
            requestQueue.add(request);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }

    }

    /**
     * Fades a view from full to zero opacity over 500 ms. FadeOutListener blocks the header and
     * backdrop clicks meanwhile and sets the view GONE at the end. Package-visible for
     * ChildCategoryItemClickListener.
     */
    void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
        anim.setAnimationListener(new FadeOutListener(this, view));
    }

    /**
     * Dispatches on the identity of the clicked view. The backdrops close their panel directly,
     * without the other-panel check the toggle methods make. Each of the four sort tabs resets
     * pageIndex, requests page 0 with its own sort value and closes the sort panel. The panels
     * also use this listener but match no branch, so clicks on them do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == categoryLayout) {
            toggleCategoryPanel();
        } else if (view == sortLayout) {
            toggleSortPanel();
        } else if (view == emptyCategoryLayout) {
            // updateArrowIcon runs while categoryExpanded is still true, so the arrow is picked
            // from the open state, matching the close path in toggleCategoryPanel.
            fadeOut(categoryPanel);
            updateArrowIcon(categoryArrow);
            categoryExpanded = false;
            categoryText.setEnabled(false);
        } else if (view == emptySortLayout) {
            fadeOut(sortPanel);
            updateArrowIcon(sortArrow);
            sortExpanded = false;
            sortText.setEnabled(false);
        } else if (view == salesVolumeText) {
            // Resetting pageIndex before the reply arrives means a pull-up in the meantime already
            // asks for page 1 of the new sort.
            pageIndex = 0;
            sortOrder = "sale";
            requestGoodsPage(typeId, childTypeId, sortOrder, pageIndex,
                    firstPageListener);
            selectSortTab(salesVolumeText);
        } else if (view == priceHighText) {
            pageIndex = 0;
            sortOrder = "price_desc";
            requestGoodsPage(typeId, childTypeId, sortOrder, pageIndex,
                    firstPageListener);
            selectSortTab(priceHighText);
        } else if (view == priceLowText) {
            pageIndex = 0;
            sortOrder = "price_asc";
            requestGoodsPage(typeId, childTypeId, sortOrder, pageIndex,
                    firstPageListener);
            selectSortTab(priceLowText);
        } else if (view == popularityText) {
            pageIndex = 0;
            sortOrder = "newest";
            requestGoodsPage(typeId, childTypeId, sortOrder, pageIndex,
                    firstPageListener);
            selectSortTab(popularityText);
        } else if (view == backButton) {
            goBack(null);
        }
    }

    /**
     * Picks the arrow drawable from the matching expanded flag as it stands at the call, so every
     * caller invokes it before flipping that flag. For example, opening the category panel calls
     * it with categoryExpanded false, which picks details_small, and only then sets the flag true.
     * Any ImageView other than the two arrows is ignored.
     */
    void updateArrowIcon(ImageView arrowIcon) {
        if (arrowIcon == this.categoryArrow) {
            if (categoryExpanded) {
                categoryArrow.setImageResource(ResourceIds.getDrawableId("detail_small_dowm_gray"));
            } else {
                categoryArrow.setImageResource(ResourceIds.getDrawableId("details_small"));
            }
            return;
        }
        if (arrowIcon == sortArrow) {
            if (sortExpanded) {
                sortArrow.setImageResource(ResourceIds.getDrawableId("detail_small_dowm_gray"));
            } else {
                sortArrow.setImageResource(ResourceIds.getDrawableId("details_small"));
            }
            return;
        }
    }

    /**
     * Clears the selected state of all four tabs and marks the chosen one. It then closes the sort
     * panel with the same steps as a tap on emptySortLayout. Callers run it after
     * requestGoodsPage, so the request is queued before the fade starts.
     */
    private void selectSortTab(TextView view) {
        priceHighText.setSelected(false);
        priceLowText.setSelected(false);
        salesVolumeText.setSelected(false);
        popularityText.setSelected(false);
        view.setSelected(true);
        fadeOut(sortPanel);
        updateArrowIcon(sortArrow);
        sortExpanded = false;
        sortText.setEnabled(false);
    }

    /**
     * Builds a POST with platform, session id, the given filter and page index, and queues it with
     * the given listener. It reads its parameters, not the fields of the same names, so callers
     * pass the fields explicitly. With no network it shows a toast and sends nothing, so no
     * listener runs.
     */
    final void requestGoodsPage(String typeId, String childTypeId,
                                        String sortOrder, int pageIndex, com.android.volley.Response.Listener listener) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map params = new HashMap();
            String requestUrl = AppConfig.GOODS_URL;
            params.put("platform", AppConfig.platform);
            // Read on every call, so the request carries the session of the member current at that
            // moment.
            params.put("session_id", AppConfig.currentMember.getSessionId());
            params.put("type_id", typeId);
            params.put("child_type_id", childTypeId);
            params.put("sort", sortOrder);
            params.put("page_idx", pageIndex + "");
            PostRequest request = new PostRequest(params, requestUrl, listener, errorListener);
            requestQueue.add(request);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }

    }

    /**
     * Builds new adapters for both lists on every call. It fills the left list with all parent
     * categories and the right list with the first category's child rows. It then binds click
     * listeners that share these same adapter instances. Element 0 is read, so the list must not
     * be empty; parseCategories only calls this when data has entries.
     */
    private void showCategories(ArrayList categories) {
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity());
        leftCategoryList.setAdapter(adapter);
        adapter.addItems(categories);

        SubCategoryListAdapter detailAdapter = new SubCategoryListAdapter(
                getActivity());
        rightDetailList.setAdapter(detailAdapter);
        detailAdapter.replaceItems(((QueryParams) categories.get(0)).getRows());
        leftCategoryList.setOnItemClickListener(new CategoryItemClickListener(
                this, adapter, detailAdapter));
        rightDetailList
                .setOnItemClickListener(new ChildCategoryItemClickListener(this,
                        detailAdapter));
    }

    /**
     * Routes every header bar, panel, backdrop and sort tab to onClick; initViews must run first,
     * because it assigns each of these fields.
     */
    private void bindClickListeners() {
        categoryLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        sortPanel.setOnClickListener(this);
        categoryPanel.setOnClickListener(this);
        emptyCategoryLayout.setOnClickListener(this);
        emptySortLayout.setOnClickListener(this);
        salesVolumeText.setOnClickListener(this);
        priceHighText.setOnClickListener(this);
        priceLowText.setOnClickListener(this);
        popularityText.setOnClickListener(this);
    }

    /**
     * Mirror of fadeOut: opacity goes from 0 to 1 over 500 ms. FadeInListener shows the view at
     * the start and blocks header clicks until the end.
     */
    private void fadeIn(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
        anim.setAnimationListener(new FadeInListener(this,view));
    }

    /**
     * Looks up every view by resource name on the view created in onCreateView. It then configures
     * the pull-to-refresh view, which must already be assigned when initPullToRefresh runs.
     */
    private void initViews() {
        backButton = (ImageView) getView().findViewById(
                ResourceIds.getViewId("img_back"));
        categoryLayout = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_goods_category"));
        sortLayout = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_goods_sort"));
        categoryText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_text_category"));
        sortText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_text_sort"));
        categoryArrow = (ImageView) getView().findViewById(
                ResourceIds.getViewId("img_category"));
        sortArrow = (ImageView) getView().findViewById(
                ResourceIds.getViewId("img_sort"));
        goodsGrid = (MyGridView) getView().findViewById(
                ResourceIds.getViewId("mgv_product"));
        leftCategoryList = (ListView) getView().findViewById(
                ResourceIds.getViewId("lv_left_category"));
        rightDetailList = (ListView) getView().findViewById(
                ResourceIds.getViewId("lv_right_detail"));
        sortPanel = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_sort"));
        categoryPanel = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_category"));
        emptyCategoryLayout = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_empty_category"));
        emptySortLayout = (LinearLayout) getView().findViewById(
                ResourceIds.getViewId("ll_empty_sort"));
        priceHighText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_price_high"));
        priceLowText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_price_low"));
        popularityText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_popularity"));
        salesVolumeText = (TextView) getView().findViewById(
                ResourceIds.getViewId("tv_sales_volume"));
        refreshScrollView = (PullToRefreshScrollView) getView()
                .findViewById(ResourceIds.getViewId("pull_scrollview"));
        initPullToRefresh();
    }

    /**
     * Mode BOTH allows pulling from either end. getLoadingLayoutProxy(false, true) labels the
     * pull-up footer and (true, false) labels the pull-down header. PullToRefreshListener turns
     * each gesture into a goods request.
     */
    private void initPullToRefresh() {
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多...");

        refreshScrollView.setOnRefreshListener(new PullToRefreshListener(this));
    }

    /**
     * Does nothing while the sort panel is open. Opening enables categoryText, fades the panel in
     * and installs a touch blocker so touches stop at the panel. Closing disables the text and
     * fades the panel out. The arrow is updated before the flag flips.
     */
    private void toggleCategoryPanel() {
        if (!sortExpanded) {
            updateArrowIcon(categoryArrow);
            if (!categoryExpanded) {
                categoryText.setEnabled(true);
                fadeIn(categoryPanel);
                categoryPanel
                        .setOnTouchListener(new CategoryPanelTouchBlocker(this));
            } else {
                categoryText.setEnabled(false);
                fadeOut(categoryPanel);
            }
            categoryExpanded = !categoryExpanded;
        }
    }

    /**
     * Same steps as toggleCategoryPanel, applied to the sort panel; it is refused while the
     * category panel is open.
     */
    private void toggleSortPanel() {
        if (!categoryExpanded) {
            updateArrowIcon(sortArrow);
            if (!sortExpanded) {
                sortText.setEnabled(true);
                fadeIn(sortPanel);
                sortPanel
                        .setOnTouchListener(new SortPanelTouchBlocker(this));
            } else {
                sortText.setEnabled(false);
                fadeOut(sortPanel);
            }
            sortExpanded = !sortExpanded;
        }
    }

    /**
     * Rebuilds categoryList from the reply. For statusCode "200", each data element becomes a
     * QueryParams: parent_type_id goes to setTableName, parent_type_name to setWhereClause, and
     * each child_type_info entry to a ColumnMeta holding child_type_id in setName and
     * child_type_name in setType. Any other status shows statusMsg as a toast. Malformed JSON or a
     * missing statusCode or statusMsg throws JSONException, which is only printed, and the panel
     * lists keep their earlier contents.
     */
    protected void parseCategories(String response) {
        try {
            categoryList = new ArrayList();
            JSONObject jsonRoot = new JSONObject(response);
            String statusCode = jsonRoot.getString("statusCode");
            String statusMsg = jsonRoot.getString("statusMsg");
            if (statusCode.equals("200")) {
                if (jsonRoot.has("data")) {
                    JSONArray dataArray = jsonRoot.getJSONArray("data");
                    // An empty data array skips showCategories, so the panel lists stay as they
                    // were.
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject arrayItem = (JSONObject) dataArray.get(i);
                            QueryParams params = new QueryParams();
                            if (arrayItem.has("parent_type_id")) {
                                String parent_type_id = arrayItem
                                        .getString("parent_type_id");
                                params.setTableName(parent_type_id);
                            }
                            if (arrayItem.has("parent_type_name")) {
                                String parent_type_name = arrayItem
                                        .getString("parent_type_name");
                                params.setWhereClause(parent_type_name);
                            }
                            if (arrayItem.has("child_type_info")) {
                                // A new list per parent keeps each QueryParams' children separate;
                                // a parent whose child array is empty gets no rows set.
                                childCategoryList = new ArrayList();
                                JSONArray childArray = arrayItem
                                        .getJSONArray("child_type_info");
                                if (childArray != null && childArray.length() > 0) {
                                    for (int j = 0; j < childArray.length(); j++) {
                                        ColumnMeta column = new ColumnMeta();
                                        JSONObject childItem = (JSONObject) childArray
                                                .get(j);
                                        if (childItem.has("child_type_id")) {
                                            String subTypeId = childItem
                                                    .getString("child_type_id");
                                            column.setName(subTypeId);
                                        }
                                        if (childItem.has("child_type_name")) {
                                            String subTypeName = childItem
                                                    .getString("child_type_name");
                                            column.setType(subTypeName);
                                        }
                                        // An entry missing a field is still added, with that field
                                        // left unset.
                                        childCategoryList.add(column);
                                    }
                                    params.setRows(childCategoryList);
                                }
                            }
                            categoryList.add(params);
                        }
                        showCategories(categoryList);
                    }
                }
            } else {
                ToastUtils.show(getActivity(), statusMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a goods reply and applies it to goodsAdapter according to direction. Each goods_info
     * entry becomes a CartItemBean: goods_id through setCartId, goods_name through setTitle,
     * goods_pay_cnt through setQuantity, goods_sale_price through setPrice, and the goods_pic URLs
     * through a SpecBean with detail_url as spec name and miniature_url as spec value. The type,
     * child type and sort sent back by the server go into productListInfo. A non-200 status shows
     * statusMsg. A JSONException is printed and leaves the grid untouched.
     */
    protected void parseGoodsList(String response, GoodsRefreshDirection direction) {
        try {

            JSONObject jsonRoot = new JSONObject(response);
            String statusCode = jsonRoot.getString("statusCode");
            String statusMsg = jsonRoot.getString("statusMsg");
            if (statusCode.equals("200")) {
                if (jsonRoot.has("data")) {
                    JSONObject dataObj = jsonRoot.getJSONObject("data");
                    productListInfo = new GroupBean();
                    // goodsList is assigned here before any branch below reads it, so it only ever
                    // holds this reply's items.
                    goodsList = new ArrayList();

                    if (dataObj.has("type_info")) {
                        typeInfo = new PersonNameBean();
                        JSONObject typeObj = dataObj.getJSONObject("type_info");
                        if (typeObj.has("type_id")) {
                            String type_id = typeObj.getString("type_id");
                            typeInfo.setFirstName(type_id);
                        }
                        if (typeObj.has("type_name")) {
                            String type_name = typeObj.getString("type_name");
                            typeInfo.setLastName(type_name);
                        }
                        productListInfo.setHeaderInfo(typeInfo);
                    }
                    if (dataObj.has("child_type_info")) {
                        childTypeInfo = new PersonNameBean();
                        JSONObject childTypeObj = dataObj
                                .getJSONObject("child_type_info");
                        if (childTypeObj.has("child_type_id")) {
                            String child_type_id = childTypeObj.getString("child_type_id");
                            childTypeInfo.setFirstName(child_type_id);

                        }
                        if (childTypeObj.has("child_type_name")) {
                            String child_type_name = childTypeObj.getString("child_type_name");
                            childTypeInfo.setLastName(child_type_name);
                        }
                        productListInfo.setFooterInfo(childTypeInfo);
                    }
                    if (dataObj.has("sort")) {
                        String sort_flag = dataObj.getString("sort");
                        productListInfo.setTitle(sort_flag);
                    }

                    if (dataObj.has("goods_info")) {
                        JSONArray goodsArray = dataObj.getJSONArray("goods_info");

                        if (goodsArray != null && goodsArray.length() > 0) {
                            for (int k = 0; k < goodsArray.length(); k++) {
                                JSONObject goodsObj = (JSONObject) goodsArray
                                        .get(k);
                                goodsInfo = new CartItemBean();
                                if (goodsObj.has("goods_id")) {
                                    // A goods_id that cannot be read as a long throws
                                    // JSONException, which drops the whole reply.
                                    long good_id = goodsObj.getLong("goods_id");
                                    goodsInfo.setCartId(good_id);
                                }
                                if (goodsObj.has("goods_name")) {
                                    String goods_name = goodsObj.getString("goods_name");
                                    goodsInfo.setTitle(goods_name);
                                }
                                if (goodsObj.has("goods_pay_cnt")) {
                                    int goods_pay_cnt = goodsObj.getInt("goods_pay_cnt");
                                    goodsInfo.setQuantity(goods_pay_cnt);

                                }
                                if (goodsObj.has("goods_sale_price")) {
                                    double sale_price = goodsObj.getDouble("goods_sale_price");
                                    goodsInfo.setPrice(sale_price);
                                }
                                if (goodsObj.has("goods_pic")) {
                                    JSONObject goodsPicObj = goodsObj
                                            .getJSONObject("goods_pic");
                                    SpecBean spec = new SpecBean();
                                    if (goodsPicObj.has("detail_url")) {
                                        String detail_url = goodsPicObj
                                                .getString("detail_url");
                                        spec.setSpecName(detail_url);
                                    }
                                    if (goodsPicObj.has("miniature_url")) {
                                        String miniature_url = goodsPicObj.getString("miniature_url");
                                        spec.setSpecValue(miniature_url);
                                    }
                                    goodsInfo.setSpec(spec);
                                }
                                goodsList.add(goodsInfo);
                            }
                            productListInfo.setItems(goodsList);
                        }
                    } else {
                        // With no goods_info key the grid is cleared and pageIndex reset in either
                        // direction; the branch below then finds goodsList empty.
                        ArrayList arrayList = new ArrayList();
                        pageIndex = 0;
                        goodsAdapter.setItems(arrayList);
                    }

                    // DOWN replaces the grid even with an empty list and sets pageIndex to 0. UP
                    // appends and increments pageIndex only for a non-empty page. For example,
                    // with pageIndex 1 a reply of 10 items adds 10 cells and sets pageIndex to 2,
                    // while an empty page changes neither.
                    if (direction == GoodsRefreshDirection.DOWN) {
                        if (goodsList != null) {
                            pageIndex = 0;
                            goodsAdapter.setItems(goodsList);
                        }
                    } else if (direction == GoodsRefreshDirection.UP) {
                        if (goodsList != null && goodsList.size() > 0) {
                            pageIndex++;
                            goodsAdapter.appendItems(goodsList);
                        }
                    }
                }
            } else {
                ToastUtils.show(getActivity(), statusMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
