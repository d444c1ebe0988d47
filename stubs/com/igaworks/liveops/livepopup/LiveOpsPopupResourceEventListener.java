/* Stand-in for IGAWorks LiveOps' popup resource listener (see com.igaworks.liveops.IgawLiveOps). */
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
    void onReceiveResource(boolean isSuccess);
}
