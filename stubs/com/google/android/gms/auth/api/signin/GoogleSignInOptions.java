/*
 * Stand-in for Google Sign-In's options (see GoogleSignInApi): what they ask for is read by the
 * sign-in screen, which is not here.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        /**
         * Requests made on the builder are dropped: every built object is empty, unlike the real
         * builder.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
