/*
 * Forwards SDK live info change events to a LiveListManager.Observer. The live info is converted
 * with toLiveInfo and each modify flag with toLiveModifyFlag, and the flags keep their order.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

class ObserverWrapper(private val observer: LiveListManager.Observer) : TUILiveListManager.Observer() {
    override fun onLiveInfoChanged(liveInfo: TUILiveListManager.LiveInfo, modifyFlagList: List<TUILiveListManager.LiveModifyFlag>) {
        observer.onLiveInfoChanged(
            liveInfo.toLiveInfo(),
            modifyFlagList.map { it.toLiveModifyFlag() })
    }
}
