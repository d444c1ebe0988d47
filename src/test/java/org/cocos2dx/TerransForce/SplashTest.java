/*
 * Covers the launch path. SplashActivity asks for each permission in PERMISSIONS one at a time,
 * under request code 9527, and once all are granted it waits 1400 ms before starting TerransForce
 * with its own launch Intent as otherIntent. A refusal or an interrupted request goes to
 * TipsActivity instead. mainLooper drives the posted delays, and the last test follows the game's
 * lifecycle through the SDK logs.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.Start.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.monawa.kungfugirl.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS"};
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Checks that the splash has started the game, with its own Intent as otherIntent, and ended. */
    private static Intent assertGameStarted(SplashActivity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(TerransForce.class.getName(), started.getComponent().getClassName());
        // The game receives the splash's own Intent object, not a copy.
        assertSame(splash.getIntent(), started.getParcelableExtra("otherIntent"));
        assertTrue(splash.isFinishing());
        return started;
    }

    @Test
    public void asksEachPermissionInTurnThenStartsTheGame() {
        SplashActivity splash = launch();
        assertEquals(9527, shadowOf(splash).getLastRequestedPermission().requestCode);
        HashSet<String> asked = new HashSet<String>();
        // answerPermissionRequest returns the names it answered, or null once no request is left.
        // Each request names exactly one permission.
        for (String[] names; (names = Start.answerPermissionRequest(splash, PackageManager.PERMISSION_GRANTED)) != null; ) {
            assertEquals(1, names.length);
            asked.add(names[0]);
            // Back presses while the splash is asking must not close it.
            splash.onBackPressed();
            assertFalse(splash.isFinishing());
        }
        assertEquals(new HashSet<String>(Arrays.asList(PERMISSIONS)), asked);
        // 1399 ms must start nothing, and the next millisecond must start the game, which pins the
        // delay at exactly 1400 ms.
        mainLooper.idleFor(Duration.ofMillis(1399));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        mainLooper.idleFor(Duration.ofMillis(1));
        Intent started = assertGameStarted(splash);

        TerransForce game = Robolectric.buildActivity(TerransForce.class, started).setup().get();
        // The game's onCreate hands the engine's surface view and the game itself to the bridge,
        // and the game itself to JPushHelper.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), HeitaoSdkManager.sGLSurfaceView);
        assertSame(game, HeitaoSdkManager.sActivity);
        assertSame(game, JPushHelper.sActivity);
    }

    @Test
    public void permissionsGrantedBeforeStartsTheGameWithoutAsking() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = launch();
        // With every permission granted beforehand, no permission screen is started.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        // The splash's own thread sends the message that starts the delay.
        for (int i = 0; i < 500 && mainLooper.isIdle() && mainLooper.getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(10);
        }
        mainLooper.idle();
        // Running the posted message only starts the delay; the game follows 1400 ms later.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        mainLooper.idleFor(Duration.ofMillis(1400));
        assertGameStarted(splash);
    }

    @Test
    public void refusedOrInterruptedPermissionShowsTipsWhoseButtonAsksAgain() {
        SplashActivity splash = launch();
        Start.answerPermissionRequest(splash, PackageManager.PERMISSION_DENIED);
        Intent tipsIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), tipsIntent.getComponent().getClassName());
        assertSame(splash.getIntent(), tipsIntent.getParcelableExtra("otherIntent"));
        assertTrue(splash.isFinishing());

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, tipsIntent).setup().get();
        tips.findViewById(R.id.button_retry).performClick();
        Intent again = shadowOf(tips).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        // The retry button passes on the original ACTION_MAIN launch Intent, and the new splash
        // asks for permissions again.
        assertEquals(Intent.ACTION_MAIN, ((Intent) again.getParcelableExtra("otherIntent")).getAction());
        assertTrue(tips.isFinishing());

        SplashActivity asking = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        assertNotNull(shadowOf(asking).getLastRequestedPermission());

        // An interrupted request answers with empty arrays, which counts as a refusal.
        SplashActivity interrupted = launch();
        Intent request = shadowOf(interrupted).getNextStartedActivityForResult().intent;
        // The permission request is answered as cancelled with no data, which gives empty arrays.
        shadowOf(interrupted).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(TipsActivity.class.getName(), shadowOf(interrupted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameLifeCycleReachesTheSdks() {
        ActivityController<TerransForce> controller = Robolectric.buildActivity(TerransForce.class).setup();
        // Setup must reach Google's API client, IGAWorks and JPush. Pause, stop and destroy must
        // each reach the SDKs checked after them, ending with disposing the billing helper and
        // exiting the OneStore plugin.
        assertTrue(logged("GoogleApiClient", "connect"));
        assertTrue(logged("IGAWORKS", "startSession"));
        assertTrue(logged("IGAWORKS", "LiveOps resume"));
        assertTrue(logged("JPushInterface", "onResume"));
        controller.pause();
        assertTrue(logged("IGAWORKS", "endSession"));
        assertTrue(logged("JPushInterface", "onPause"));
        controller.stop();
        assertTrue(logged("GoogleApiClient", "disconnect"));
        controller.destroy();
        assertTrue(logged("IabHelper", "dispose"));
        assertTrue(logged("IapPlugin", "exit"));
    }
}
