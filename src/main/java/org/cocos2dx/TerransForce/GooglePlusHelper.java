/*
 * Runs Google Sign-In for the game and turns its outcome into login state plus a native callback
 * through HeitaoSdkManager. initGooglePlus must run first, because every other method uses the
 * static mGoogleApiClient and sActivity that it sets; HeitaoSdkManager.initSDK makes that call.
 * The activity's lifecycle connects and disconnects the client through onStart and onStop. The
 * activity must forward onActivityResult here so that the sign-in result reaches
 * myHandleSignInResult, which copies name, id and ID token into HeitaoSdkManager before reporting.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.igaworks.adbrix.IgawAdbrix;

class GooglePlusHelper {
    protected static Activity sActivity;
    protected static Context sContext;

    private static GoogleApiClient mGoogleApiClient;
    private static boolean mResolvingConnectionFailure = false;
    private static boolean mAutoStartSignInflow = true;
    private static boolean mSignInClicked = false;
    private static boolean mInSignInFlow = false;
    private static boolean mExplicitSignOut = false;
    /**
     * Request code passed to startActivityForResult; onActivityResult only handles a result that
     * carries this same value, so the two must stay equal.
     */
    private static int RC_SIGN_IN = 9001;

    static void initGooglePlus(Activity activity) {
        sActivity = activity;

        // requestIdToken is what lets acct.getIdToken() return a token later in
        // myHandleSignInResult, which stores it in HeitaoSdkManager.sToken.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(sActivity.getString(com.monawa.kungfugirl.R.string.server_client_id))
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new MyGoogleConnectionCallbacks())
                .addOnConnectionFailedListener(new MyGoogleConnectionFailedListener())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public static void initGoogleLogin() {

        // The sign-in UI runs as a separate activity, and its outcome comes back later through the
        // activity's onActivityResult, not through this method.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        sActivity.startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    public static void initGoogleLogout() {
        // Sign-out finishes asynchronously; the callback clears the login state and reports
        // LOGIN_OUT_SUCESS whatever status comes back.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.i("SDKHelper", "initGoogleLogout");
                        HeitaoSdkManager.sLoginState = false;
                        HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_OUT_SUCESS, "LOGIN_OUT_SUCESS");
                    }
                });
    }

    public static void onStart() {
        // Does nothing if initGooglePlus has not built the client yet.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    public static void onStop() {
        // Only a connected client is disconnected, so stopping before a connection completes
        // leaves the client untouched.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    private static void myHandleSignInResult(GoogleSignInResult result) {
        // A null result sends no callback at all, so the game receives neither success nor
        // failure.
        if (result == null)
            return;
        Log.d("SDKHelper", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully.
            Log.i("SDKHelper", "handleSignInResult-->success");
            GoogleSignInAccount acct = result.getSignInAccount();
            // A successful result without an account also sends no callback, and the login state
            // stays as it was.
            if (acct != null) {
                //名字
                HeitaoSdkManager.sPlatformUserId = acct.getDisplayName();
                //唯一值
                HeitaoSdkManager.sUserid = acct.getId();

                HeitaoSdkManager.sToken = acct.getIdToken();
                Log.i("SDKHelper", "token received");
                // resultCallback queues the native call on the GL thread, so the user fields and the
                // login state are already set when the game reads them.
                HeitaoSdkManager.sLoginState = true;
                HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_IN_SUCESS, "LOGIN_IN_SUCESS");
                // Records a first-time "Login" experience in Adbrix with "Google" as the method,
                // only after a sign-in that returned an account.
                IgawAdbrix.firstTimeExperience("Login", "Google");
            }

        } else {
            // Sign-in failed.
            Toast.makeText(sActivity, "failed,result is :" + result.getStatus(), Toast.LENGTH_LONG).show();
            // On failure the toast shows the returned status, the login state is cleared and
            // LOGIN_IN_FAIL goes to native code.
            HeitaoSdkManager.sLoginState = false;
            HeitaoSdkManager.resultCallback(HeitaoSdkManager.LOGIN_IN_FAIL, "LOGIN_IN_FAIL");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes are ignored here; HeitaoSdkManager also offers the same
        // result to the payment and Facebook handlers.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            myHandleSignInResult(result);

        }
    }


    private static class MyGoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Log.i("SDKHelper", "onConnectionFailed");
        }
    }

    private static class MyGoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            Log.i("SDKHelper", "onConnected");
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.i("SDKHelper", "onConnectionSuspended");
            // Reconnects as soon as the connection is suspended; onConnected only logs, so nothing
            // else depends on the connection event.
            mGoogleApiClient.connect();
        }
    }

}
