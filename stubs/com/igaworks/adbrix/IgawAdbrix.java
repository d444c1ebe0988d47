/*
 * Stand-in for IGAWorks' Adbrix analytics (its server is not here): each event is logged under the
 * tag IGAWORKS with its arguments.
 */
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

public class IgawAdbrix {
    private static final String TAG = "IGAWORKS";

    public enum Currency { KR_KRW }

    public static void firstTimeExperience(String name) {
        Log.i(TAG, "firstTimeExperience " + name);
    }

    public static void firstTimeExperience(String name, String param) {
        Log.i(TAG, "firstTimeExperience " + name + " " + param);
    }

    public static void retention(String name) {
        Log.i(TAG, "retention " + name);
    }

    public static void purchase(Context context, String orderId, String productId, String productName,
                                double price, int quantity, Currency currency, String category) {
        Log.i(TAG, "purchase " + orderId + " " + productId + " " + productName + " " + price + " "
                + quantity + " " + currency + " " + category);
    }
}
