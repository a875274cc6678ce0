/*
 * Suspend block that ignores its scope argument and calls onError with a fixed code.
 */
package com.zentetec.trtc.talk.room.vm

import kotlinx.coroutines.CoroutineScope

/** reportGhostMic 失败时，以 -1000 回调 onError */
class RoomViewModelReportGhostMicClosure1x1x1(
    private val onError: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onError(-1000)
    }
}
