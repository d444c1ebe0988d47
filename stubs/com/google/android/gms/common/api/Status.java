/* Stand-in for a Google Play services status: 0 is success. */
package com.google.android.gms.common.api;

public class Status {
    public static final int SUCCESS = 0;
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}
