/*
 * Stand-in for Google Sign-In (Google's sign-in screen and servers are not here). getSignInIntent
 * gives the Intent of the sign-in screen, which nothing here answers. The screen's result Intent
 * carries the account as the extras EXTRA_DISPLAY_NAME, EXTRA_ID and EXTRA_ID_TOKEN; a result
 * without an id is a failed sign-in, with the status code in EXTRA_STATUS_CODE (12501, a cancelled
 * sign-in, when it has none). signOut always succeeds.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_STATUS_CODE = "statusCode";
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        // The client and its options are ignored, so the Intent carries nothing of what was
        // requested, unlike Google Sign-In.
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            int code = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
            return new GoogleSignInResult(null, new Status(code));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN));
        return new GoogleSignInResult(account, new Status(Status.SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(Status.SUCCESS));
    }
}
