/* Stand-in for a signed-in Google account (see GoogleSignInApi). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mDisplayName;
    private final String mId;
    private final String mIdToken;

    GoogleSignInAccount(String displayName, String id, String idToken) {
        mDisplayName = displayName;
        mId = id;
        mIdToken = idToken;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
