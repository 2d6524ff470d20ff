/*
 * Shows one shopping order and lets the user act on it according to its status. onActivityCreated
 * gets the request queue and image loader, reads order_id as a long, binds views and listeners,
 * and requests the detail. OrderDetailResponseListener hands the reply to parseOrderDetail, which
 * fills a StoreProductBean and calls showOrder to fill the text and switch sections by status.
 * Cancel and confirm-receipt clicks post through operateOrder; handleOperateResult shows a toast
 * on success and requests the detail again, so the page redraws for the new status. Other clicks
 * open pages with the order id or goods id.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.ColumnMapping;
import com.garravik.biz.db.orm.StoreProductBean;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物订单详情
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays 0 when no order_id argument is given; it is sent and passed on as a decimal string.
     */
    private long orderId;

    private ImageView backButton;
    private TextView statusView;
    private TextView orderNumberView;
    private TextView orderTimeView;
    private TextView receiverNameView;
    private TextView phoneView;
    private TextView addressView;
    private ImageView iconView;
    private TextView titleView;
    private TextView propertiesView;
    private TextView countView;
    private TextView unitPriceView;
    private TextView messageView;
    private TextView totalPriceView;
    private TextView realPriceView;
    private TextView couponPriceView;
    private TextView commentView;
    private TextView searchView;
    private TextView confirmView;
    private LinearLayout commentLayout;
    private LinearLayout receiverLayout;
    private LinearLayout payMethodLayout;
    private TextView cancelButton;
    private TextView payButton;
    private LinearLayout payLayout;
    private RelativeLayout zfbLayout;
    private RelativeLayout goodsDetailLayout;
    private RelativeLayout wxLayout;
    private ImageView wxCheckIcon;
    private ImageView zfbCheckIcon;

    private RequestQueue requestQueue;
    private Response.Listener orderResponseListener = new OrderDetailResponseListener(this);
    private Response.ErrorListener errorListener = new NullErrorListener(this);
    /**
     * Null until the first detail reply is parsed; the pay and goods-detail clicks read it, so
     * they need that reply to have arrived.
     */
    private StoreProductBean order;
    private ImageLoader imageLoader;
    private Response.Listener operateResponseListener = new OrderOperateListener(this);
    /**
     * Starts as "ZFB" to match the default check icon; selectPayMethod sets it to "ZFB" or "WX".
     */
    private String paymentMethod = "ZFB";

    /**
     * The status string is read from the bean's remark. Each of the six recognised values decides
     * which of the comment, payment-method, receiver and pay sections are visible; e.g. "paying"
     * shows only the payment-method and pay sections. Any other value leaves visibility and the
     * status text as they were.
     */
    private void showOrder() {
        String status = order.getRemark();
        if(status.equals("shipping")) {
            commentLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            statusView.setText("订单状态：待发货");
        } else if(status.equals("paying")) {
            commentLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.VISIBLE);
            receiverLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            statusView.setText("订单状态：待付款");
        } else if(status.equals("receipting")) {
            commentLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            statusView.setText("订单状态：待收货");
        } else if(status.equals("evaluating")) {
            commentLayout.setVisibility(View.VISIBLE);
            payMethodLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            statusView.setText("订单状态：待评价");
        } else if(status.equals("finished")) {
            commentLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            statusView.setText("订单状态：已完成");
        } else if(status.equals("cancelled")) {
            commentLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            statusView.setText("订单状态：已取消");
        }
        // Reads the bean with the same mapping parseOrderDetail wrote: name is the order number,
        // brand the create time, category the receiver, image the phone, url the address, unit the
        // goods name, stock the count, weight the goods price, volume the pay price, rating the
        // coupon and desc the buyer message.
        orderNumberView.setText("订单编号："+order.getName());
        orderTimeView.setText("下单时间："+order.getBrand());
        receiverNameView.setText("收件人："+order.getCategory());
        // Appending "" turns the phone into text, so an unset phone shows as "null".
        phoneView.setText(order.getImage()+"");
        addressView.setText("收货地址："+order.getUrl());
        // Loads the goods_pic detail_url, which parseOrderDetail keeps in the ColumnMapping's
        // column name.
        imageLoader.displayImage(order.getShop().getColumnName(), iconView);
        titleView.setText(order.getUnit());
        propertiesView.setText("颜色类型："+order.getColor());
        countView.setText("x"+order.getStock());
        // Totals, pay and coupon amounts are formatted by PriceFormatter and followed by "元"; the
        // unit price is prefixed with "￥" instead.
        totalPriceView.setText(PriceFormatter.format(order.getWeight())+"元");
        realPriceView.setText(PriceFormatter.format(order.getVolume())+"元");
        unitPriceView.setText("￥"+PriceFormatter.format(order.getPrice()));
        messageView.setText(order.getDesc());
        couponPriceView.setText(PriceFormatter.format(order.getRating())+"元");
    }

    /**
     * Compares by reference with the two check icons; after a call with either one, exactly that
     * icon shows cart_checked and the other cart_unchecked. Any other view changes nothing.
     */
    private void selectPayMethod(ImageView method) {
        if(method == zfbCheckIcon) {
            zfbCheckIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_checked"));
            wxCheckIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_unchecked"));
            paymentMethod = "ZFB";
        } else if(method == wxCheckIcon) {
            zfbCheckIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_unchecked"));
            wxCheckIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_checked"));
            paymentMethod = "WX";
        }
    }

    /**
     * Runs when the page starts and again after each successful operation. Without network it
     * shows AppConfig's network error message and sends nothing.
     */
    private void requestOrderDetail() {
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = AppConfig.ORDER_DETAIL_URL;
            Map params = new HashMap();
            params.put("session_id", AppConfig.currentMember.getSessionId());
            params.put("platform", AppConfig.platform);
            params.put("order_id", orderId+"");

            PostRequest postRequest = new PostRequest(params, url, orderResponseListener, errorListener);
            requestQueue.add(postRequest);
        } else {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * Must follow initViews, since it uses the views found there; all nine clicks go to this
     * fragment's onClick.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        goodsDetailLayout.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        payButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_pay"));
        cancelButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_cancle_order"));
        statusView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_order_statu"));
        orderNumberView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_order_number"));
        orderTimeView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_order_time"));
        realPriceView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_real_price"));
        couponPriceView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_coupon_price"));
        totalPriceView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_total_price"));
        messageView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_message"));
        countView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_count"));
        unitPriceView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_unit_price"));
        propertiesView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_properties"));
        titleView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_title"));
        iconView = (ImageView) getView().findViewById(ResourceIds.getViewId("img_prd_icon"));
        addressView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_receiver_address"));
        phoneView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_receiver_phone"));
        receiverNameView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_receiver_name"));
        commentView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_comment"));
        searchView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_search"));
        confirmView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_confirm"));
        commentLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_comment"));
        receiverLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_reciver"));
        payMethodLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_pay"));
        payLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_pay_layout"));
        zfbLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("ll_zfb"));
        goodsDetailLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_goods_detail"));
        wxLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("ll_wx"));
        wxCheckIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_wx"));
        zfbCheckIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_zfb"));
    }

    /**
     * Posts the order to an operate URL: cancel or confirm receipt.
     */
    private void operateOrder(String url) {
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            Map params = new HashMap();
            params.put("session_id", AppConfig.currentMember.getSessionId());
            params.put("platform", AppConfig.platform);
            params.put("order_id", orderId+"");

            // Uses the same parameters as the detail request, but the reply goes to
            // operateResponseListener, not to the detail parser.
            PostRequest postRequest = new PostRequest(params, url, operateResponseListener, errorListener);
            requestQueue.add(postRequest);
        } else {
            ToastUtils.show(getActivity(), "当前网络不可用");
        }
    }

    /**
     * Success needs code "200", a data object and a suc value equal to the string "true"; then a
     * toast appears and the detail is fetched again. A missing data or suc, or any other suc
     * value, shows nothing. Other codes show statusMsg alone.
     */
    protected void handleOperateResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusCode = jsonObject.getString("statusCode");
            String statusMsg = jsonObject.getString("statusMsg");
            if(statusCode.equals("200")) {
                if(jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data.has("suc")) {
                        String suc = data.getString("suc");
                        if(suc.equals("true")) {
                            ToastUtils.show(getActivity(), "操作成功");
                            requestOrderDetail();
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

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK: the back key goes to goBack and returning true marks it
     * handled. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean result = false;
        if(keycode == 4) {
            goBack(null);
            result = true;
        }
        return result;
    }

    /**
     * Each 200 reply with data builds a new bean and sets order to it before any field is read. If
     * a getLong, getDouble or getInt throws, the exception is printed and showOrder is skipped,
     * but order already holds the partly filled bean. Keys missing from data leave the bean's
     * defaults, and replies with other codes change nothing.
     */
    protected void parseOrderDetail(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusCode = jsonObject.getString("statusCode");
            String statusMsg = jsonObject.getString("statusMsg");
            if(statusCode.equals("200")) {
                if(jsonObject.has("data")) {
                    order = new StoreProductBean();
                    ColumnMapping shopDetail;
                    JSONObject o = jsonObject.getJSONObject("data");
                    if (o.has("order_id")) {
                        // This local shadows the field, so the orderId used for later requests is
                        // never changed by the reply.
                        long orderId = o.getLong("order_id");
                        order.setProductId(orderId);
                    }
                    if (o.has("goods_id")) {
                        long goodsId = o.getLong("goods_id");
                        order.setStoreId(goodsId);
                    }
                    if (o.has("order_no")) {
                        String orderNo = o.getString("order_no");
                        order.setName(orderNo);
                    }
                    if (o.has("create_time")) {
                        String createTime = o.getString("create_time");
                        order.setBrand(createTime);
                    }
                    if (o.has("receiver_name")) {
                        String receiverName = o.getString("receiver_name");
                        order.setCategory(receiverName);
                    }
                    if (o.has("receiver_mobile")) {
                        String phone = o.getString("receiver_mobile");
                        order.setImage(phone);
                    }
                    if(o.has("receive_address")) {
                        String address = o.getString("receive_address");
                        order.setUrl(address);
                    }

                    if(o.has("buyer_message")) {
                        String message = o.getString("buyer_message");
                        order.setDesc(message);
                    }
                    // detail_url goes to the column name, which showOrder displays, and
                    // miniature_url to the mapped name.
                    if(o.has("goods_pic")) {
                        JSONObject detailIcon = o.getJSONObject("goods_pic");
                        shopDetail = new ColumnMapping();
                        if(detailIcon.has("detail_url")) {
                            String detail_url = detailIcon.getString("detail_url");
                            shopDetail.setColumnName(detail_url);
                        }
                        if(detailIcon.has("miniature_url")) {
                            String miniature_url = detailIcon.getString("miniature_url");
                            shopDetail.setMappedName(miniature_url);
                        }
                        order.setShop(shopDetail);
                    }

                    if(o.has("goods_name")) {
                        String prdName = o.getString("goods_name");
                        order.setUnit(prdName);
                    }

                    if(o.has("goods_color")) {
                        String prdColor = o.getString("goods_color");
                        order.setColor(prdColor);
                    }
                    if(o.has("goods_unit_price")) {
                        double goodsUnitPrice = o.getDouble("goods_unit_price");
                        order.setPrice(goodsUnitPrice);
                    }
                    if(o.has("goods_cnt")) {
                        int quantity = o.getInt("goods_cnt");
                        order.setStock(quantity);
                    }
                    if(o.has("goods_price")) {
                        double goodsPrice = o.getDouble("goods_price");
                        order.setWeight(goodsPrice);
                    }
                    if(o.has("coupon_price")) {
                        double couponPrice = o.getDouble("coupon_price");
                        order.setRating(couponPrice);
                    }
                    if(o.has("pay_price")) {
                        double payPrice = o.getDouble("pay_price");
                        order.setVolume(payPrice);
                    }
                    if(o.has("status")) {
                        String status = o.getString("status");
                        order.setRemark(status);
                    }
                    // Only reached after every present key parsed without error.
                    showOrder();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // Read with getLong, so order_id has to be put as a long; a value put as a String makes
        // Bundle return the default 0.
        if(getArguments() != null && getArguments().containsKey("order_id")) {
            orderId = getArguments().getLong("order_id");
        }
        // Views must be bound and listeners set before the detail request, whose reply writes to
        // those views.
        initViews();
        setListeners();
        requestOrderDetail();
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference to the bound views; a view that matches none does
        // nothing.
        if(view == backButton) {
            goBack(null);
        } else if(view == payButton) {
            // Passes order_id and the formatted pay price as strings to the order_pay page; the
            // price comes from order, so it needs a parsed reply.
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId + "");
            bundle.putString("price", PriceFormatter.format(order.getVolume()));
            openPage("order_pay", bundle, false);
        } else if(view == cancelButton) {
            operateOrder(AppConfig.cancelOrderUrl);
        } else if(view == confirmView) {
            operateOrder(AppConfig.confirmReceiptUrl);
        } else if(view == commentView) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId + "");
            openPage("shop_product_comment", bundle, false);

        } else if(view == searchView) {
            // Passes order_id as a string, which matches LogisticsFragment's getString read of the
            // same key.
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId + "");
            openPage("prd_see_logistcs", bundle, false);
        } else if(view == wxLayout) {
            selectPayMethod(wxCheckIcon);
        } else if(view == zfbLayout) {
            selectPayMethod(zfbCheckIcon);
        } else if(view == goodsDetailLayout) {
            // Uses the goods_id from the reply, stored as storeId; e.g. goods_id 1024 opens
            // shop_product_detail with "1024".
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", order.getStoreId()+"");
            openPage("shop_product_detail", bundle, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("shop_order_detail"), null);
    }
}
