/* Stand-in for a Google Play services result callback (see PendingResult). */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
