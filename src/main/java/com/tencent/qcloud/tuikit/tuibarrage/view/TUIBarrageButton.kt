package com.tencent.qcloud.tuikit.tuibarrage.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarragePresenter

/**
 * The room's "say something" entry: tapping it opens the barrage input panel (sendView); each barrage typed
 * there is sent to the room through TUIBarragePresenter.
 */
class TUIBarrageButton(context: Context, val roomId: String) : FrameLayout(context) {

    val sendView = TUIBarrageSendView(context)

    val tvSendView: TextView = TextView(context).apply {
        text = "说点什么..."
        gravity = Gravity.CENTER_VERTICAL
        setPadding(24, 12, 24, 12)
        setOnClickListener { sendView.show() }
    }

    init {
        addView(tvSendView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        sendView.setBarrageListener(object : ITUIBarrageListener {
            override fun onSuccess(code: Int, msg: String, model: TUIBarrageModel) {
                TUIBarragePresenter.getInstance().sendBarrage(model) { _, _ -> }
            }

            override fun onFailed(code: Int, msg: String, model: TUIBarrageModel) = Unit
        })
    }

    /** Gives the entry the room's width less the given pixels (the room's buttons beside it) */
    fun readjustSendMsgViewWidth(otherWidth: Int) {
        val parentWidth = (parent as? android.view.View)?.width ?: return
        tvSendView.layoutParams = tvSendView.layoutParams.apply { width = (parentWidth - otherWidth).coerceAtLeast(0) }
    }
}
