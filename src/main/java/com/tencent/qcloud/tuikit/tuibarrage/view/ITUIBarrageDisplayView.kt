package com.tencent.qcloud.tuikit.tuibarrage.view

import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel

/** A room's message list: shows each barrage handed to it */
interface ITUIBarrageDisplayView {
    fun receiveBarrage(model: TUIBarrageModel)
}
