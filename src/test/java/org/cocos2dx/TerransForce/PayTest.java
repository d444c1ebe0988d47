/*
 * Covers both payment paths the bridge offers. Each test builds the game first. order starts a
 * Google Play purchase of gem_100 at price 3000 and count 2, and the tests then answer the
 * purchase screen or call OneStorePayHelper directly, reading outcomes from results, logged and
 * the bridge's getters.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.Start.logged;
import static org.cocos2dx.TerransForce.Start.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PURCHASE = "{\"productId\":\"gem_100\",\"purchaseToken\":\"token-1\"}";
    private TerransForce game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(TerransForce.class).setup().get();
    }

    private static void waitForPost() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Orders gem_100 through the bridge and returns the purchase screen that it started. */
    private ShadowActivity.IntentForResult order() {
        HeitaoSdkManager.pay(3000, 1, 2, 0, "gem", "gem_100", "s1", "u9", "extra");
        waitForPost();
        return shadowOf(game).getNextStartedActivityForResult();
    }

    @Test
    public void googlePlayPurchaseIsHandedOnUntilFinished() {
        ShadowActivity.IntentForResult screen = order();
        // Starting the screen reports nothing; results stay empty until the screen answers.
        assertEquals(Collections.emptyList(), results());
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, PURCHASE));
        assertEquals("gem_100", HeitaoSdkManager.getProductId());
        assertEquals(PURCHASE, HeitaoSdkManager.getcustom());
        assertTrue(logged("IGAWORKS", "purchase gem_100 gem_100 extra 3000.0 2 KR_KRW cat1"));

        // The expected list traces each step. The answered purchase gives PAY_SESSION, and this
        // first query replays the still unconsumed purchase as a second PAY_SESSION. The finish
        // consumes it and gives PAY_SUCESS, and the query after that hands on nothing.
        HeitaoSdkManager.queryProduct();
        waitForPost();
        HeitaoSdkManager.googlePayFinish();
        waitForPost();
        HeitaoSdkManager.queryProduct();
        waitForPost();
        assertEquals(Arrays.asList(HeitaoSdkManager.PAY_SESSION, HeitaoSdkManager.PAY_SESSION,
                HeitaoSdkManager.PAY_SUCESS), results());
    }

    @Test
    public void cancelledGooglePlayPurchaseFails() {
        shadowOf(game).receiveResult(order().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(HeitaoSdkManager.PAY_FAIL), results());
    }

    @Test
    public void oneStoreAnswersUnpaidUntilTheBuyerPays() {
        // order runs first because the paid OneStore info and the analytics log expected below
        // carry the bridge's order, amount 3000 and gem_100, not the 5000 passed to
        // OneStorePayHelper.pay.
        order();
        String before = HeitaoSdkManager.getOneStoreInfo();
        OneStorePayHelper.pay(5000, 1, 1, 0, "gem", "0910096663", "s1", "u9", "extra");
        assertTrue(logged("IapPlugin", "sendPaymentRequest"));
        // While the plugin answers unpaid, the request is still sent, but the OneStore info stays
        // as it was and no result is reported.
        assertEquals(before, HeitaoSdkManager.getOneStoreInfo());
        assertEquals(Collections.emptyList(), results());

        OneStorePayHelper.mPlugin.setPaid(true);
        OneStorePayHelper.pay(5000, 1, 1, 0, "gem", "0910096663", "s1", "u9", "extra");
        // orderno and httoken vary, so the pattern only requires that they are present and contain
        // no ampersand.
        assertTrue(HeitaoSdkManager.getOneStoreInfo().matches("appid=YOUR_ONESTORE_APP_ID&orderno=[^&]+&httoken=[^&]+"
                + "&sid=s1&uid=u9&goodsId=0910096663&extinfo=extra&status=1&channel=onestore&amount=3000"));
        assertEquals(Arrays.asList(HeitaoSdkManager.PAY_SESSION_ONESTORE), results());
        assertTrue(logged("IGAWORKS", "purchase gem_100 gem_100 extra 3000.0 2 KR_KRW cat1"));
    }
}
