/*
 * Shows a TipCustomMessage as a tip card. The content text is drawn with a vertical purple-to-pink
 * gradient. An optional describe line changes the title image, and a button passes the message's
 * url to onMessageUrlClick. Views are bound in initVariableViews and then filled on each bind.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage
import com.zy.gamlib.base.ktx.toggleVisibility

class MessageLoverOpenHolder(itemView: View) : MessageEmptyHolder(itemView) {
    lateinit var ivBtn: View
    lateinit var tvContent: TextView
    lateinit var tvCloseNum: TextView
    lateinit var ivTitle2: ImageView
    override fun initVariableViews() {
        ivBtn = rootView.findViewById(R.id.ivBtn)
        tvContent = rootView.findViewById(R.id.tvContent)
        tvCloseNum = rootView.findViewById(R.id.tvCloseNum)
        ivTitle2 = rootView.findViewById(R.id.ivTitle2)
    }


    override fun getVariableLayout(): Int {
        return R.layout.message_lover_open
    }


    override fun layoutViews(info: MessageInfo?, position: Int) {
        if (info == null || info.body == null) return
        // The body must be a TipCustomMessage. The `as` cast throws for any other type.
        val msg = info.body as TipCustomMessage
        msg.apply {
            tvContent.text = this.content

            // Both branches set visibility and the title image, because a recycled holder may
            // still show the previous message's state.
            if (!StringUtils.isEmpty(this.describe)) {
                tvCloseNum.text = "${this.describe}"
                tvCloseNum.toggleVisibility(true)
                ivTitle2.setImageResource(R.drawable.zentetec_msg_title_bg3)
            } else {
                tvCloseNum.toggleVisibility(false)
                ivTitle2.setImageResource(R.drawable.zentetec_msg_title_bg4)
            }

            // The gradient runs from y=0 to y=textSize. For example, with a 42px text size, the
            // top is #CC7BFF and 42px down is #FC5BE7. CLAMP keeps any pixels beyond that at the
            // end color.
            val textPaint = tvContent.paint
            val textPaintHeight = textPaint.textSize
            val gradient = LinearGradient(
                0f,
                0f,
                0f,
                textPaintHeight,
                Color.parseColor("#CC7BFF"),
                Color.parseColor("#FC5BE7"),
                Shader.TileMode.CLAMP
            )
            tvContent.paint.shader = gradient
            // The listener is set again on every bind, so a click always reports the current
            // position, info and url.
            ivBtn.setOnClickListener {
                onItemClickListener?.onMessageUrlClick(it, position, info, this.url)
            }
        }

    }
}
