/* Stand-in for a Google Play purchase (see IabHelper): the purchase data as Play gives it. */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String mOriginalJson;
    private final String mSku;

    public Purchase(String purchaseData) throws JSONException {
        mOriginalJson = purchaseData;
        mSku = new JSONObject(purchaseData).getString("productId");
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
