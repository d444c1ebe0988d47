/*
 * Stand-in for Google Play in-app billing as apps of its era used it (Google Play and its billing
 * service are not here). A purchase starts Play's purchase screen for a result, which nothing here
 * answers, so nothing is paid until a result arrives: RESULT_OK with the purchase data (JSON with
 * the productId) in RESPONSE_INAPP_PURCHASE_DATA makes a purchase; RESULT_CANCELED is a cancel;
 * anything else an error. Like Play, it keeps each purchase until it is consumed, so a query finds it.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    private static final String TAG = "IabHelper";
    /** The purchases that Play holds for this user and that are not consumed, by product. */
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
    private int mRequestCode;
    private String mSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        Log.i(TAG, "launchPurchaseFlow " + sku);
        mSku = sku;
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        // The real IabHelper gets a buy PendingIntent from the billing service and starts it with
        // startIntentSenderForResult; this stub starts a plain Intent that carries only the
        // product id.
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("productId", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled"), null);
            return true;
        }
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        Purchase purchase = null;
        try {
            purchase = purchaseData == null ? null : new Purchase(purchaseData);
        } catch (JSONException e) {
            Log.e(TAG, "Bad purchase data: " + purchaseData);
        }
        // No signature is checked, unlike the real IabHelper, which verifies the purchase data's
        // signature against the app's public key.
        if (resultCode != Activity.RESULT_OK || purchase == null || !mSku.equals(purchase.getSku())) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase failed"), null);
            return true;
        }
        sOwned.put(purchase.getSku(), purchase);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean owned = sOwned.remove(purchase.getSku()) != null;
        // The listener runs before this returns, whereas the real IabHelper consumes on a
        // background thread; queryInventoryAsync below is just as synchronous.
        listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed")
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory"),
                new Inventory(new ArrayList<Purchase>(sOwned.values())));
    }

    public void dispose() {
        Log.i(TAG, "dispose");
        mPurchaseListener = null;
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
