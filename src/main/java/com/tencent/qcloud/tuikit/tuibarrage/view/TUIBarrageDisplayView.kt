/*
 * A scroll view holding a vertical list of text rows, one per barrage. It registers with the
 * shared presenter for its room when it is built and unregisters in destroy. A row shows the
 * sender's name and the message, or only the message when extInfo has no name.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarragePresenter

/** The room's public screen: the room's barrages and notices, newest at the bottom */
class TUIBarrageDisplayView(context: Context, val roomId: String) : ScrollView(context), ITUIBarrageDisplayView {

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
        TUIBarragePresenter.getInstance().initDisplayView(roomId, this)
    }

    override fun receiveBarrage(model: TUIBarrageModel) {
        val name = model.extInfo["userName"]?.toString()
        list.addView(TextView(context).apply { text = if (name.isNullOrEmpty()) model.message else "$name：${model.message}" })
        // The scroll is posted so it runs after the new row is laid out; scrolling at once would
        // stop short of that row.
        post { fullScroll(FOCUS_DOWN) }
    }

    /** Gives the public screen the given height in pixels */
    fun readjustMsgViewHeight(height: Int) {
        // If the view has no layout params yet, for instance before it is added to a parent, the
        // height is left as it is.
        layoutParams = layoutParams?.apply { this.height = height } ?: return
    }

    fun destroy() {
        // The presenter unbinds only if this view is still the one bound, so a view bound later is
        // not dropped.
        TUIBarragePresenter.getInstance().destroyDisplayView(this)
    }
}
