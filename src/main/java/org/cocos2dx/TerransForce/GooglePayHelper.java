/*
 * Drives Google Play in-app purchases for the SDK bridge through one static IabHelper and one kept
 * purchase, which every method shares. pay starts the purchase screen under RC_REQUEST, and its
 * answer comes back through onActivityResult into the purchase listener. Fresh purchases and those
 * replayed by QueryProduct both pass through sendPurchase. No consume happens until the game calls
 * GooglePayFinish.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.igaworks.adbrix.IgawAdbrix;

/**
 * Static wrapper around Google Play billing. A purchase reaches the game as PAY_SESSION with its
 * data in sCustom, for the game server to check; once the game has credited it, GooglePayFinish
 * consumes it. initGooglePay must run first.
 */
class GooglePayHelper {
    protected static Activity sActivity;
    private static IabHelper mHelper;
    /** The purchase last handed to the game, which GooglePayFinish consumes. */
    private static Purchase sPurchase;
    /**
     * HeitaoSdkManager forwards every activity result here, so this code differs from
     * GooglePlusHelper's 9001, SplashActivity's 9527 and the Facebook login's.
     */
    private static final int RC_REQUEST = 10002;

    static void initGooglePay(Activity activity) {
        sActivity = activity;
        mHelper = new IabHelper();
    }

    public static void pay(int price, int rate, int count, int fixedMoney, String unitName, String productId, String serverId, String userId, String cpExtendInfo) {
        mHelper.launchPurchaseFlow(sActivity, productId, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // A cancelled purchase screen also lands here as a failure, which gives the single
                // PAY_FAIL that PayTest expects.
                if (result.isFailure()) {
                    Log.i("SDKHelper", "GooglePay failed: " + result);
                    HeitaoSdkManager.resultCallback(HeitaoSdkManager.PAY_FAIL, "PAY_FAIL");
                    return;
                }
                sendPurchase(purchase);
                // The analytics figures come from the bridge's fields, not from this method's
                // arguments. PayTest orders at price 3000 and count 2, which is logged as 3000.0
                // and 2 together with gem_100 and extra.
                IgawAdbrix.purchase(sActivity, HeitaoSdkManager.sPro, HeitaoSdkManager.sPro, HeitaoSdkManager.sCpInfo, HeitaoSdkManager.sPrice, HeitaoSdkManager.sCount, IgawAdbrix.Currency.KR_KRW, "cat1");
            }
        });
    }

    private static void sendPurchase(Purchase purchase) {
        // The purchase is kept before the callback, so a GooglePayFinish made in answer to
        // PAY_SESSION finds it. Each call overwrites it, so when QueryProduct replays several
        // purchases, only the last one is left to consume.
        sPurchase = purchase;
        HeitaoSdkManager.sProductId = purchase.getSku();
        HeitaoSdkManager.sCustom = purchase.getOriginalJson();
        HeitaoSdkManager.resultCallback(HeitaoSdkManager.PAY_SESSION, "PAY_SESSION");
    }

    public static void GooglePayFinish() {
        if (sPurchase == null) {
            return;
        }
        mHelper.consumeAsync(sPurchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                Log.i("SDKHelper", "GooglePayFinish: " + result);
                if (result.isSuccess()) {
                    // The purchase is cleared only when the consume succeeds. A failed consume
                    // keeps it for another GooglePayFinish and reports nothing.
                    sPurchase = null;
                    HeitaoSdkManager.resultCallback(HeitaoSdkManager.PAY_SUCESS, "PAY_SUCESS");
                }
            }
        });
    }

    /**
     * Hands each purchase that is paid and not yet consumed to the game again, as after a crash
     * between the payment and GooglePayFinish.
     */
    public static void QueryProduct() {
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                for (Purchase purchase : inventory.getAllPurchases()) {
                    sendPurchase(purchase);
                }
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy() {
        // After disposal mHelper is null, so no other method here may run until initGooglePay runs
        // again. The null check lets onDestroy run twice.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }
}
