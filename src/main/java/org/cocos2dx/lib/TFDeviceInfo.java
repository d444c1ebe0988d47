/*
 * Reads the device id through the TelephonyManager of the engine's current context, so it needs
 * the engine activity to exist.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TFDeviceInfo {

    /**
     * The device id from the TelephonyManager, or "" when the device has none or the app may not
     * read it.
     */
    public static String getDeviceId() {
        try {
            TelephonyManager manager = (TelephonyManager) Cocos2dxActivity.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }
}
