/*
 * Runs the Facebook login for the SDK bridge and writes its outcome into HeitaoSdkManager's static
 * user fields before it reports a result code to the game. initFacebookLogin starts the login. Its
 * answer lands in exactly one of onSuccess, onCancel or onError, and the last two share
 * loginFailed. Logout waits for no answer and reports at once.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Static wrapper around the Facebook login. initFacebook must run first: the login's result
 * reaches the callback through facebookCallbackManager, which HeitaoSdkManager.onActivityResult
 * hands every activity result.
 */
class FacebookHelper {
    protected static Activity sActivity;
    public static CallbackManager facebookCallbackManager;

    static void initFacebook(Activity activity) {
        sActivity = activity;
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                // The Facebook user id fills both sUserid and sPlatformUserId, so SignInTest
                // expects fb-7 from getuserid and from getplatformUserId.
                HeitaoSdkManager.sUserid = token.getUserId();
                HeitaoSdkManager.sToken = token.getToken();
                HeitaoSdkManager.sPlatformUserId = token.getUserId();
                HeitaoSdkManager.sLoginState = true;
                HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_IN_SUCESS, "LOGIN_IN_SUCESS");
            }

            @Override
            public void onCancel() {
                Log.i("SDKHelper", "facebook login cancelled");
                loginFailed();
            }

            @Override
            public void onError(FacebookException error) {
                Log.i("SDKHelper", "facebook login error: " + error.getMessage());
                loginFailed();
            }
        });
    }

    /**
     * Cancel and error both clear the state, even if an earlier login had set it. That is why
     * SignInTest sets sLoginState to true before a cancelled login and then expects startGame to
     * return false.
     */
    private static void loginFailed() {
        HeitaoSdkManager.sLoginState = false;
        HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_IN_FAIL, "LOGIN_IN_FAIL");
    }

    public static void initFacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(sActivity, Arrays.asList("public_profile"));
    }

    public static void initFacebookLogout() {
        LoginManager.getInstance().logOut();
        HeitaoSdkManager.sLoginState = false;
        HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_OUT_SUCESS, "LOGIN_OUT_SUCESS");
    }
}
