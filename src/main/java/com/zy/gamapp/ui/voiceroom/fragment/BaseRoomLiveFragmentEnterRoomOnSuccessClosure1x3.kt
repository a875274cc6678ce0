/*
 * Runs after a successful room entry. It clears the singleton barrage presenter's listener and
 * binds the fragment's send callback, then initialises barrage. For non-anchors it reports the
 * entry to the view model, then schedules the public screen height adjustments.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarragePresenter

internal class BaseRoomLiveFragmentEnterRoomOnSuccessClosure1x3(
    private val fragment: BaseRoomLiveFragment
) : () -> Unit {
    override fun invoke() {
        TUIBarragePresenter.getInstance().removeBarrageListener()
        TUIBarragePresenter.getInstance().setSendBarrageListener(fragment.barrageSendCallBack)
        fragment.initBarrage()
        if (!fragment.isAnchor) {
            fragment.viewModel.enterMessage(
                fragment.roomId,
                fragment.from,
                fragment.shareUser ?: "",
                EnterRoomSuccessCallback(fragment)
            )
        }
        fragment.handler.post { fragment.adjustPublicScreenHeight() }
        // The fix-up pass runs 800 ms after the first adjustment has been posted, so it acts on a
        // later layout.
        fragment.handler.postDelayed({ fragment.adjustPublicScreenHeightFix() }, 800)
    }
}
