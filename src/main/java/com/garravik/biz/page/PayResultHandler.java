/*
 * Turns Alipay result messages into user feedback: a message with what 1 carries the raw result
 * string, which is parsed, mapped to a toast by its status code, and then a refresh flag is saved
 * on the hosting page. The context is held weakly, so a message arriving after the context is gone
 * does nothing.
 */
package com.garravik.biz.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garravik.biz.pay.alipay.PayResult;
import com.garravik.core.app.PageHost;
import com.garravik.core.util.ToastUtils;

import java.lang.ref.WeakReference;

class PayResultHandler extends Handler {
    WeakReference<Context> contextRef;

    PayResultHandler(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        // get() returns null once the context has been garbage-collected; returning early avoids
        // showing a toast on a dead context.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Messages with any other what value fall through the switch and are ignored.
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(context, "支付成功");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.show(context, "支付结果确认中");
                } else {
                    ToastUtils.show(context, "支付失败");
                }
                // The cast throws when the context is not a PageHost, and the catch also absorbs
                // failures from saveState, so the toast shown above always stands; on success the
                // host's saved state gets refresh set to true.
                try {
                    PageHost pageHost = (PageHost) context;
                    Bundle state = new Bundle();
                    state.putBoolean("refresh", true);
                    pageHost.saveState(state);
                } catch (Exception e) {
                    // context is not a PageHost; nothing to refresh
                }
                break;
        }
    }


}
