/*
 * Stand-in for IGAWorks' LiveOps (its popup and push server is not here): each call is logged under
 * the tag IGAWORKS with its arguments.
 */
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IgawLiveOps {
    private static final String TAG = "IGAWORKS";

    public static void initialize(Context context) {
        Log.i(TAG, "LiveOps initialize");
    }

    public static void enableService(Context context, boolean enable) {
        Log.i(TAG, "LiveOps enableService " + enable);
    }

    /**
     * The listener is never called here, whereas the LiveOps library reports the download result
     * through onReceiveResource.
     */
    public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
        Log.i(TAG, "LiveOps requestPopupResource");
    }

    public static void setNotificationIconStyle(Context context, String smallIcon, String largeIcon, int color) {
        Log.i(TAG, "LiveOps setNotificationIconStyle " + smallIcon + " " + largeIcon + " " + color);
    }

    public static void resume(Context context) {
        Log.i(TAG, "LiveOps resume");
    }

    public static void showPopUp(Context context, String spaceKey, Object deepLinkListener) {
        Log.i(TAG, "LiveOps showPopUp " + spaceKey);
    }
}
