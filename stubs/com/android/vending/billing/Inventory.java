/* Stand-in for the Google Play purchases that a query finds (see IabHelper). */
package com.android.vending.billing;

import java.util.List;

public class Inventory {
    private final List<Purchase> mPurchases;

    Inventory(List<Purchase> purchases) {
        mPurchases = purchases;
    }

    public List<Purchase> getAllPurchases() {
        return mPurchases;
    }
}
