/*
 * Sets up LiveOps from the Adbrix SDK: it registers a user id, initialises LiveOps, enables its
 * push service, prefetches popup resources and sets the notification icon. initLiveOps, called
 * from HeitaoSdkManager.initSDK, must run before onResume or showPopUp, which use the stored
 * activity; onPause does nothing.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;

import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import org.cocos2dx.lib.TFDeviceInfo;

public class LiveOpsHelper {
    protected static final String TAG = "SDKHelper";
    public static Activity sActivity;

    public static void initLiveOps(Activity activity) {
        sActivity = activity;
        String imei = TFDeviceInfo.getDeviceId();
        // When the device id is empty, a fixed id is registered, so every such device shares one
        // user id.
        if (imei.isEmpty()) {
            IgawCommon.setUserId(sActivity, "user10001");
        } else {
            IgawCommon.setUserId(sActivity, imei);
        }



        // The user id is set before initialize, so LiveOps starts with that id already in place.
        IgawLiveOps.initialize(sActivity);

        /**
         * PushService 시작
         */
        IgawLiveOps.enableService(sActivity, true);
        // The listener ignores isSuccess, so a failed resource download goes unnoticed until
        // showPopUp runs.
        IgawLiveOps.requestPopupResource(sActivity, new LiveOpsPopupResourceEventListener() {
            @Override
            public void onReceiveResource(boolean isSuccess) {

            }
        });
        IgawLiveOps.setNotificationIconStyle(sActivity, "icon_push3", "icon_push3", -1);

    }

    public static void onResume() {
        IgawLiveOps.resume(sActivity);

    }

    public static void showPopUp() {
        // Called from HeitaoSdkManager.queryProduct on the UI thread to show the popup named
        // "popup".
        IgawLiveOps.showPopUp(sActivity, "popup", null);
    }

    public static void onPause() {

    }
}
