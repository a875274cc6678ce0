package com.tencent.qcloud.tuikit.tuibarrage.view

import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel

/** Told by TUIBarrageSendView how a typed barrage message fared */
interface ITUIBarrageListener {
    fun onSuccess(code: Int, msg: String, model: TUIBarrageModel)

    fun onFailed(code: Int, msg: String, model: TUIBarrageModel)
}
