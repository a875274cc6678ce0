package com.tencent.qcloud.tuikit.tuibarrage.presenter

import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageDisplayView

/** Carries barrages between the room's send button, the app's server and the room's message list */
interface ITUIBarragePresenter {
    /** Shows a notice from userId in the given list only (it is not sent to the room) */
    fun sendLiveTipMessage(displayView: ITUIBarrageDisplayView, userId: String?, notice: String)

    /** Shows barrages that came in another way (the room's recent history) in the room's list */
    fun receiveBarrages(models: ArrayList<TUIBarrageModel>)
}
