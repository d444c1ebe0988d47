/*
 * Stand-in for OneStore's in-app billing plugin (the OneStore app and its billing server are not
 * here). A payment request is answered unpaid, through onError, unless the caller that plays the
 * buyer's part has called setPaid(true) on this plugin: then it is answered with a Response whose
 * txid and receipt are made from the request.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

public class IapPlugin {
    private static final String TAG = "IapPlugin";
    private boolean mPaid;

    private IapPlugin() {
    }

    public static IapPlugin getPlugin(Context context, String mode) {
        Log.i(TAG, "getPlugin " + mode);
        return new IapPlugin();
    }

    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    /**
     * This answers before the call returns, whereas OneStore's plugin answers later, after its
     * payment screen closes.
     */
    public void sendPaymentRequest(AbsRequestCallback callback, PaymentParams params) {
        Log.i(TAG, "sendPaymentRequest " + params.appId + " " + params.productId + " " + params.productName + " " + params.tid);
        if (!mPaid) {
            callback.onError("USER_CANCELED", "The payment was not made", "");
            return;
        }
        String receipt = params.appId + "|" + params.productId + "|" + params.tid;
        callback.onResponse(new Response("TX_" + params.tid,
                Base64.encodeToString(receipt.getBytes(), Base64.NO_WRAP)));
    }

    public void exit() {
        Log.i(TAG, "exit");
    }

    public abstract static class AbsRequestCallback {
        protected abstract void onResponse(Response response);

        public abstract void onError(String errorCode, String errorMessage, String errorExtMsg);
    }
}
