/*
 * Runs an Alipay payment for the key of the given PairBean and posts the raw result string to the
 * host page's payHandler.
 */
package com.garravik.biz.page;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.garravik.biz.db.orm.PairBean;

class AlipayTask implements Runnable {
    private final PairBean payInfo;
    final OrderPayPage host;

    AlipayTask(OrderPayPage orderPayPage, PairBean payInfo) {
        this.host = orderPayPage;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(host.getActivity());
        String result = alipay.pay(payInfo.getKey());

        // The message carries what 1 and the result string as obj, the shape PayResultHandler
        // parses as a payment result.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        host.payHandler.sendMessage(msg);
    }

}
