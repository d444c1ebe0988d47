/*
 * Wraps the JPush SDK: initJPush stores the activity, turns off debug mode and starts push, and
 * onResume and onPause forward lifecycle events with that same activity, so initJPush must run
 * first.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

public class JPushHelper {
    protected static final String TAG = "SDKHelper";
    public static Activity sActivity;

    public static void initJPush(Activity activity) {
        sActivity = activity;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(sActivity);
    }

    public static void onResume() {
        JPushInterface.onResume(sActivity);
    }

    public static void onPause() {
        JPushInterface.onPause(sActivity);

    }
}
