/* Stand-in for IGAWorks' deferred deep link listener (see com.igaworks.IgawCommon). */
package com.igaworks.interfaces;

public interface DeferredLinkListener {
    void onReceiveDeeplink(String deeplink);
}
