package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECDeskManager (customer-service desk): its callback listeners.
 */
public interface ECDeskManager {

    interface OnStartConsultationListener extends ECManager.OnBaseListener {
        void onStartConsultation(ECError error, String agent);
    }

    interface OnFinishConsultationListener extends ECManager.OnBaseListener {
        void onFinishConsultation(ECError error, String agent);
    }

    interface OnSendDeskMessageListener extends ECManager.OnBaseListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }
}
