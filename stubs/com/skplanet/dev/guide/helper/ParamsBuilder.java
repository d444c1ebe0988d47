/* Stand-in for the OneStore developer guide's request builder: name=value pairs joined by '&'. */
package com.skplanet.dev.guide.helper;

public class ParamsBuilder {
    private final StringBuilder mParams = new StringBuilder();

    public void put(String name, String value) {
        if (mParams.length() > 0) {
            mParams.append('&');
        }
        mParams.append(name).append('=').append(value);
    }

    public String build() {
        return mParams.toString();
    }
}
