/*
 * Stand-in for Tencent LiteAV's ITXLivePlayListener (video SDK, not served): what a TXLivePlayer reports to.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
