/*
 * Stand-in for IGAWorks' common SDK (its analytics server is not here): each call is logged under
 * the tag IGAWORKS with its arguments. The deferred-link listener is kept, so that a caller that
 * plays the server's part can deliver a link through deliverDeferredLink.
 */
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.DeferredLinkListener;

public class IgawCommon {
    static final String TAG = "IGAWORKS";
    private static DeferredLinkListener sDeferredLinkListener;

    public static void setDeferredLinkListener(Context context, DeferredLinkListener listener) {
        Log.i(TAG, "setDeferredLinkListener");
        sDeferredLinkListener = listener;
    }

    public static void deliverDeferredLink(String deeplink) {
        sDeferredLinkListener.onReceiveDeeplink(deeplink);
    }

    public static void startSession(Activity activity) {
        Log.i(TAG, "startSession " + activity);
    }

    public static void endSession() {
        Log.i(TAG, "endSession");
    }

    public static void setUserId(Context context, String userId) {
        Log.i(TAG, "setUserId " + userId);
    }
}
