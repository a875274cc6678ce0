// Stand-in for LiteAV's ITXVodPlayListener (com.tencent.rtmp): the events of a VOD player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
