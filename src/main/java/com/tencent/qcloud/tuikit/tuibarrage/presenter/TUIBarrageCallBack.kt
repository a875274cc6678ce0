package com.tencent.qcloud.tuikit.tuibarrage.presenter

import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel

/** Callbacks of barrage sending */
class TUIBarrageCallBack {
    /** Told the result of a send: code 0 and the completed model on success */
    fun interface ActionCallback {
        fun onCallback(code: Int, model: TUIBarrageModel)
    }
}
