/*
 * Provides thin wrappers that report game events to the Adbrix SDK: first-time "level", "login"
 * and "pay" experiences, and retention per level. initIgawAdbrix only stores the activity, which
 * none of the reporting calls use.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.igaworks.adbrix.IgawAdbrix;

public class IgawAdbrixHelper {

    protected static Context sContext;
    protected static Activity sActivity;

    public static void onLevel() {
        IgawAdbrix.firstTimeExperience("level");
    }

    public static void onLogin() {
        IgawAdbrix.firstTimeExperience("login");
    }

    public static void onPay() {
        IgawAdbrix.firstTimeExperience("pay");
    }

    public static void GameLevelChanged(int newLevel) {
        Log.i("SDKHelper", "GameLevelChanged-----------" + newLevel);
        // The event name is "Level" plus the number, so level 5 is reported as "Level5".
        IgawAdbrix.retention("Level" + newLevel);
    }

    public static void initIgawAdbrix(Activity activity) {
        sActivity = activity;
    }


}
