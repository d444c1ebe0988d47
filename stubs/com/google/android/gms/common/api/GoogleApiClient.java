/*
 * Stand-in for Google Play services' client (Play services are not here): connect connects at once
 * and calls onConnected; disconnect disconnects. Each is logged under the tag GoogleApiClient.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";
    private final List<ConnectionCallbacks> mCallbacks;
    private boolean mConnected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        mCallbacks = callbacks;
    }

    public void connect() {
        Log.i(TAG, "connect");
        mConnected = true;
        for (ConnectionCallbacks callbacks : mCallbacks) {
            // Called before connect returns and with a null bundle; the real client connects
            // asynchronously and calls back later.
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        Log.i(TAG, "disconnect");
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The listener is dropped, so a connection failure can never be reported.
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            Log.i(TAG, "addApi " + api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks);
        }
    }
}
