/*
 * Stand-in for the Facebook SDK's callback manager (Facebook's login screen and servers are not
 * here). It turns the login screen's result into a call of the login callback: RESULT_OK with the
 * extras EXTRA_ACCESS_TOKEN and EXTRA_USER_ID is a login, RESULT_CANCELED a cancel, anything else an
 * error.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * A class here, while the SDK's CallbackManager is an interface that Factory.create returns.
 */
public class CallbackManager {
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    private FacebookCallback<LoginResult> mLoginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        mLoginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || mLoginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            mLoginCallback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(EXTRA_USER_ID))));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mLoginCallback.onCancel();
        } else {
            mLoginCallback.onError(new FacebookException("Login failed, result code " + resultCode));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
