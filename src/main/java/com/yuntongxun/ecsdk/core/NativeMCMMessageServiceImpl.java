/*
 * Bridges the native MCM message layer and SDK listeners. sendMcmMessage hands the message to the
 * native side and parses the request id that comes back. Results arrive through
 * onMCMMessageServiceCallback, which logs them and posts a McmCallbackTask to the handler thread.
 * handleOnSendMcmMessageEvent looks up the pending request by serial number in CallBackTools. It
 * then posts a single notifier to the UI thread, chosen by the listener's type.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.account.CallBackTools;
import com.yuntongxun.ecsdk.core.account.MessageRequest;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.core.message.MessageDispatcher;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

public class NativeMCMMessageServiceImpl {
    MessageDispatcher dispatcher;
    private Context context;
    private ECHandlerHelper handler;

    public NativeMCMMessageServiceImpl(Context context, ECHandlerHelper handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * content passes through ParamUtils.getString before the native call. The id string that comes
     * back is turned into a McmSendResult by McmSendResult.parse.
     */
    public static McmSendResult sendMcmMessage(McmMessageType type, String to, String content) {
        content = ParamUtils.getString(content);
        String reqId = IMCMMessageNative.sendMCMMessage(type.value(), to, content);
        ECLog.info("ECSDK.NativeMCMMessageServiceImpl", "[sendMCMMessage] to: %s , message %s , result :%s"
                , new Object[]{to, content, reqId});
        return McmSendResult.parse(reqId);
    }

    static void handleOnSendMcmMessageEvent(NativeMCMMessageServiceImpl impl, int code, int serialNumber) {
        MessageRequest request = CallBackTools.removeRequest(String.valueOf(serialNumber));
        // If the request, its listener or its message is missing, no listener is notified and only
        // the code is logged.
        if (request != null && request.listener != null && request.message != null) {
            ECManager.OnBaseListener listener = request.listener;
            ECMessage message = request.message;
            boolean handled;
            // Consultation start and finish listeners get their own notifiers and set handled. The
            // desk-message branch below can run only when neither matched.
            if (listener instanceof ECDeskManager.OnStartConsultationListener) {
                ECHandlerHelper.postRunnOnUI(new StartConsultationNotifier(impl,
                        (ECDeskManager.OnStartConsultationListener) listener, code, message));
                handled = true;
            } else if (listener instanceof ECDeskManager.OnFinishConsultationListener) {
                ECHandlerHelper.postRunnOnUI(new FinishConsultationNotifier(impl,
                        (ECDeskManager.OnFinishConsultationListener) listener, code, message));
                handled = true;
            } else {
                handled = false;
            }
            if (!handled && listener instanceof ECDeskManager.OnSendDeskMessageListener) {
                // Only desk-message sends get a status. Code 200 marks SUCCESS, and any other
                // code, for example 404, marks FAILED.
                message.setMsgStatus(code == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                ECHandlerHelper.postRunnOnUI(new SendDeskMessageNotifier(impl,
                        (ECDeskManager.OnSendDeskMessageListener) listener, code, message));
            }
        } else {
            ECLog.error("ECSDK.NativeMCMMessageServiceImpl", "[handleOnSendMcmMessageEvent] error : " + code);
        }
    }

    /**
     * The log labels the status code "state".
     */
    public void onMCMMessageServiceCallback(int event, String msgId, int code, int serialNumber
    ) {
        ECLog.debug("ECSDK.NativeMCMMessageServiceImpl"
                , "[onMCMMessageServiceCallback] event:"
                        + event + " ,state:" + code + " ,serialNumber:" + serialNumber + " , message:" + msgId);
        // The native callback returns at once, and the event is processed later on the handler's
        // thread.
        handler.postRunnOnThread(new McmCallbackTask(this, event, code, msgId, serialNumber));
    }
}
