/*
 * Drives the app's startup under Robolectric: launchGranting builds SplashActivity from the
 * launcher Intent and calls answerPermissionRequest until no permission request is left, then
 * enterGame moves the main looper's clock on and builds TerransForce from the Intent the splash
 * started. Both steps read the same queue of started Intents, so every permission Intent must be
 * taken off it before enterGame reads the next one. logged and results only search what the app
 * has written to ShadowLog, so they find something only after the activities have run.
 */
package org.cocos2dx.TerransForce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start (mvn test -Dtest=Start). Robolectric plays the Android host: this launches
 * SplashActivity from the manifest's launcher intent, grants each permission it asks for as the user
 * would, lets the splash delay pass, creates the TerransForce activity that SplashActivity started,
 * and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches SplashActivity as the launcher does and grants each permission that it asks for. */
    static SplashActivity launchGranting() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so any permission request the splash makes in those
        // steps is already queued when the loop below starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Each pass answers one request, and the splash may ask again from its result handler; the
        // loop stops at the first pass that finds no request.
        while (answerPermissionRequest(splash, PackageManager.PERMISSION_GRANTED) != null) {
        }
        return splash;
    }

    /**
     * Answers the activity's next permission request as the user would, with grantResult for each
     * permission asked, and returns the permissions asked, or null when there is no request.
     */
    static String[] answerPermissionRequest(Activity activity, int grantResult) {
        // Activity.requestPermissions starts the system's permission Intent for a result, so
        // Robolectric records it here like any other activity started for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            return null;
        }
        // The same Intent is also queued as a plain started activity; dropping it here lets
        // enterGame's getNextStartedActivity find the splash's launch of the game.
        shadowOf(activity).getNextStartedActivity();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grantResult);
        // Only a grant changes the application's permission state, so later permission checks see
        // it; any other grantResult leaves the permissions ungranted.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The names and results extras are what Activity reads to call onRequestPermissionsResult,
        // the same as after the system dialog.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return names;
    }

    /** Lets the splash delay pass and creates the activity that the splash started. */
    static TerransForce enterGame(SplashActivity splash) {
        // Runs every main-looper task due within 1400 ms; if the splash waits longer, nothing is
        // started yet and started is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        Intent started = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(TerransForce.class, started).setup().get();
    }

    /** Whether the app has logged, under tag, a message that starts with start. */
    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The results that HeitaoSdkManager.resultCallback has sent to the native game, in order. */
    static List<Integer> results() {
        List<Integer> results = new ArrayList<Integer>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKHelper")) {
            if (item.msg.startsWith("resultCallback")) {
                // Reads the number after the last '=', so a message ending in "=3" adds 3; text
                // there that is not a number throws NumberFormatException.
                results.add(Integer.valueOf(item.msg.substring(item.msg.lastIndexOf('=') + 1)));
            }
        }
        return results;
    }

    @Test
    public void start() {
        // Log lines are printed as they are written, and ShadowLog still records them for logged
        // and results.
        ShadowLog.stream = System.out;
        TerransForce game = enterGame(launchGranting());
        System.out.println("Started " + game.getClass().getName() + " from " + game.getIntent());
    }
}
