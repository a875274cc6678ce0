/*
 * Asks the shared repository to enter a party and collects the resulting flow; each result is
 * handled on the main thread, either routing into the live room or showing the server's message.
 */
package com.zy.gamapp.family

import android.app.Activity
import com.zy.gamapp.ui.voiceroom.VoicePartyOverActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class RouterRouterToFragmentLiveRoomInternalClosure(
    private val partyId: Long,
    private val top: Activity,
    private val roomId: String,
    private val anchor: Boolean,
    private val from: Int,
    private val shareUser: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Errors thrown by the flow are caught and passed to
        // RouterRouterToFragmentLiveRoomInternalClosure1x1x1 on the main thread instead of
        // reaching collect.
        com.zy.gamapp.m.GlobalGamRepository.getInstance().enterParty(partyId)
            .catch { com.drake.net.utils.runMain(RouterRouterToFragmentLiveRoomInternalClosure1x1x1(it)) }
            .collect {
            com.drake.net.utils.runMain {
                // Result code -2 opens the party-over screen when data is present, then toasts
                // resultInfo if it is not blank.
                if (it.resultCode == -2) {
                    it.data?.let { data -> VoicePartyOverActivity.startWithInfo(top, data) }
                    it.resultInfo.takeIf { it.isNullOrBlank().not() }?.let { it1 -> com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(it1) }
                } else if (it.resultCode == 0 && it.data != null) {
                    com.zy.gamapp.family.Router.enterTalKLiveRoom(
                        partyId,
                        roomId,
                        anchor,
                        from,
                        shareUser,
                        it.data!!
                    )
                } else {
                    // Reached for any other code, or for code 0 with null data; only a non-blank
                    // resultInfo is toasted.
                    it.resultInfo.takeIf { it.isNullOrBlank().not() }?.let { it1 -> com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(it1) }
                }
            }
        }
    }
}
