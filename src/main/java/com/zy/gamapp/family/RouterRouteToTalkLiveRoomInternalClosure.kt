/*
 * Requests entry to a party and handles each response on the main thread. An ended-party code
 * opens the party-over screen, success enters the talk live room, and any other code shows the
 * server message. It is invoked as a suspend function taking a CoroutineScope, which the body
 * doesn't use. Errors from the flow become a toast instead of propagating.
 */
package com.zy.gamapp.family

import account.AccountKickHelper
import android.app.Activity
import com.drake.net.utils.runMain
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoSoLoader
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.ui.voiceroom.VoicePartyOverActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class RouterRouteToTalkLiveRoomInternalClosure(
    private val partyId: Long,
    private val needExit: Boolean,
    private val top: Activity,
    private val roomId: String,
    private val anchor: Boolean,
    private val from: Int,
    private val shareUser: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalGamRepository.getInstance()
            .enterParty(partyId)
            .catch { e ->
                runMain {
                    val message = HttpManager.ErrorCodeMapper.toErrorMessage(e)
                    ToastUtil.toastShortMessage(message)
                }
            }
            .collect { response ->
                runMain {
                    // Result -2 marks the party as over. The info screen opens only if data came
                    // back, and when needExit is false the account exit helper runs too.
                    if (response.resultCode == -2) {
                        response.data?.let {
                            VoicePartyOverActivity.startWithInfo(top, it)
                        }
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtil.toastShortMessage(response.resultInfo)
                        }
                        if (!needExit) {
                            AccountKickHelper.exit()
                        }
                    } else if (response.resultCode == 0 && response.data != null) {
                        val data = response.data!!.apply {
                            // Channel 1 needs the Zego library, which is downloaded on demand
                            if (partyChannel == 1 && !ZegoSoLoader.isLoaded) {
                                // Room entry waits until the library has finished loading;
                                // return@runMain keeps the direct entry below from also running.
                                Router.loadingSo(top) {
                                    Router.enterTalKLiveRoom(
                                        top, partyId, roomId,
                                        anchor, from, shareUser, needExit, response.data!!
                                    )
                                }
                                return@runMain
                            }
                        }
                        Router.enterTalKLiveRoom(
                            top, partyId, roomId,
                            anchor, from, shareUser, needExit, data
                        )
                    } else {
                        // Reached for any other code, and also for code 0 with null data.
                        if (!needExit) {
                            AccountKickHelper.exit()
                        }
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtil.toastShortMessage(response.resultInfo)
                        }
                    }
                }
            }
    }
}
