/*
 * Checks, through the logged helper, the game's analytics, LiveOps, deep links, URL opening and
 * exit dialog once TerransForce has been built and started. waitForPost runs the main looper 300
 * ms ahead, so that posted work has run.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.Start.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.igaworks.IgawCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static TerransForce startGame() {
        return Robolectric.buildActivity(TerransForce.class).setup().get();
    }

    private static void waitForPost() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void levelsAndFirstTimesAreRecorded() {
        startGame();
        // GameLevelChanged posts its work, so the retention log appears only after waitForPost.
        // Level 5 shows up as Level5.
        HeitaoSdkManager.GameLevelChanged(5);
        waitForPost();
        assertTrue(logged("IGAWORKS", "retention Level5"));
        IgawAdbrixHelper.onLevel();
        IgawAdbrixHelper.onLogin();
        IgawAdbrixHelper.onPay();
        assertTrue(logged("IGAWORKS", "firstTimeExperience level"));
        assertTrue(logged("IGAWORKS", "firstTimeExperience login"));
        assertTrue(logged("IGAWORKS", "firstTimeExperience pay"));
    }

    @Test
    public void liveOpsUserIsTheDeviceIdWhenItCanBeRead() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setDeviceId("358240051111110");
        // Without the phone-state permission, TFDeviceInfo returns an empty string, and the user
        // id falls back to the one the first expected log shows.
        phone.setReadPhoneStatePermission(false);
        startGame();
        assertTrue(logged("IGAWORKS", "setUserId user10001"));

        // A second game, built with the permission granted, sets the test's device id as the user
        // id. It then sets up LiveOps, ending with the notification icon style.
        phone.setReadPhoneStatePermission(true);
        startGame();
        assertTrue(logged("IGAWORKS", "setUserId 358240051111110"));
        assertTrue(logged("IGAWORKS", "LiveOps initialize"));
        assertTrue(logged("IGAWORKS", "LiveOps enableService true"));
        assertTrue(logged("IGAWORKS", "LiveOps requestPopupResource"));
        assertTrue(logged("IGAWORKS", "LiveOps setNotificationIconStyle icon_push3 icon_push3 -1"));

        // queryProduct also leads, after one post, to a LiveOps popup being shown.
        HeitaoSdkManager.queryProduct();
        waitForPost();
        assertTrue(logged("IGAWORKS", "LiveOps showPopUp popup"));
    }

    @Test
    public void linksOpenAsViewIntents() {
        TerransForce game = startGame();
        // A deferred link opens as a browsable view of the same URI. For openUrl, only the action
        // and the URI are checked.
        IgawCommon.deliverDeferredLink("kungfugirl://event/7");
        Intent deepLink = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertTrue(deepLink.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("kungfugirl://event/7"), deepLink.getData());

        HeitaoSdkManager.openUrl("https://kungfugirl.example/news");
        Intent url = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("https://kungfugirl.example/news"), url.getData());
    }

    @Test
    public void exitDialogLeavesOnlyOnConfirm() {
        TerransForce game = startGame();
        HeitaoSdkManager.loginExit();
        waitForPost();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        HeitaoSdkManager.loginExit();
        waitForPost();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
