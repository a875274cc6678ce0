/*
 * Runs in a coroutine, waits 500 ms, then clicks the send view. If the view is null, only the wait
 * happens.
 */
package com.zy.gamapp.ui.voiceroom

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 支付确认：延迟 500ms 后点击发送按钮。
 */
internal class VoicePartyViewModelShowPaymentPopupConfirmClosure1x1(
    private val tvSendView: View?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * If the coroutine is cancelled during delay, the click never runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 延迟
        delay(500)

        tvSendView?.performClick()
    }
}
