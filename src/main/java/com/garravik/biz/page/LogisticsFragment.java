/*
 * Shows the logistics company and waybill number of one order. onActivityCreated reads order_id,
 * gets the request queue, posts the logistics request and then binds the views.
 * LogisticsResponseListener passes the reply to parseLogistics, which stores both values and
 * writes them to the views. The request is queued before initViews, so the text views are bound
 * only because Volley delivers the reply after onActivityCreated has returned.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流单详情
 */
public class LogisticsFragment extends BaseFragment {

    private String orderId;

    private RequestQueue requestQueue;
    private ImageView backButton;
    private TextView companyView;
    private TextView waybillView;

    private String logisticsCompany;
    private String waybillNo;

    private Response.Listener responseListener = new LogisticsResponseListener(this);
    /**
     * Never assigned here, so requests are built with a null error listener.
     */
    private Response.ErrorListener errorListener;

    /**
     * Sent without a network check; orderId is null if the order_id argument was absent.
     */
    private void requestLogistics() {
        Map params = new HashMap();
        String url = AppConfig.LOGISTICS_URL;
        params.put("session_id", AppConfig.currentMember.getSessionId());
        params.put("platform", AppConfig.platform);
        params.put("order_id", orderId);

        PostRequest postRequest = new PostRequest(params, url, responseListener, errorListener);
        requestQueue.add(postRequest);
    }

    private void initViews() {
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        companyView = (TextView) getView().findViewById(ResourceIds.getViewId("kuaidi_name"));
        waybillView = (TextView) getView().findViewById(ResourceIds.getViewId("kuaidi_num"));

        backButton.setOnClickListener(new LogisticsBackClickListener(this));
    }

    private void showLogistics() {
        companyView.setText(logisticsCompany);
        // A null waybillNo is shown as the label followed by "null", because string concatenation
        // renders null that way.
        waybillView.setText("运单编号："+waybillNo);
    }

    /**
     * Replies whose code is not "200" change nothing. Keys missing from data keep the fields'
     * earlier values, and a JSONException is printed with nothing shown.
     */
    protected void parseLogistics(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusCode = jsonObject.getString("statusCode");
            String statusMsg = jsonObject.getString("statusMsg");
            if(statusCode.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if(data.has("logistics_company")) {
                    logisticsCompany = data.getString("logistics_company");
                }
                if(data.has("waybill_no")) {
                    waybillNo = data.getString("waybill_no");
                }
                showLogistics();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null && getArguments().containsKey("order_id")) {
            orderId = getArguments().getString("order_id");
        }
        requestQueue = RequestQueueProvider.getRequestQueue(getActivity());
        requestLogistics();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("prd_see_logistcs"), null);
    }
}
