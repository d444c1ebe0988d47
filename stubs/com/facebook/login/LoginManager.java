/*
 * Stand-in for the Facebook SDK's login manager (Facebook's login screen and servers are not here):
 * a login starts the login screen's Intent for a result with REQUEST_CODE, which
 * com.facebook.CallbackManager turns into a call of the registered callback.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        // Only logs; the SDK's logOut also clears the current access token and profile.
        Log.i("LoginManager", "logOut");
    }
}
