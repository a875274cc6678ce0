/*
 * Handles the barrage panel's open switch: on open, the isShowDanmuAlert flag decides between a
 * payment popup and a refreshed hint; on close, the default input hint is restored.
 */
package com.zy.gamapp.ui.voiceroom

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageSendView

internal class VoicePartyViewModelAttachBarrageClosure2x1(
    val tuiBarrageSendView: TUIBarrageSendView,
    val viewModel: VoicePartyViewModel,
    val tvSendView: View?
) : (View?, Boolean) -> Unit {
    override fun invoke(view: View?, isOpen: Boolean) {
        if (isOpen) {

            // The preference file name is the current user id plus "_config", so the flag is kept
            // per account, and a missing key reads as false.
            var isFirst = SPUtils.getInstance(
                UserInfo.getInstance().userId + "_config"
            )
                .getBoolean("isShowDanmuAlert", false)
            if (!isFirst) {
                tuiBarrageSendView.dismiss()

                // The popup is posted 200 ms later through the switch button's handler instead of
                // being shown right after dismiss.
                tuiBarrageSendView.switchDanButton.postDelayed(
                    { viewModel.showPaymentPopup(tuiBarrageSendView, tvSendView) },
                    200
                )
            } else {
                viewModel.updateBarrageHint(tuiBarrageSendView)
            }
        } else {
            tuiBarrageSendView.mEditText.setHint("说点什么...")
        }
    }
}
