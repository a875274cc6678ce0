/*
 * Renders a custom sign-in card from a TipCustomMessage body: content and extra fill the two text
 * views, and the expand field is parsed as JSON for a background image, an icon and a click
 * target. Views are looked up once in initVariableViews and then rebound in layoutVariableViews
 * for each position. That second step mirrors the card between sent and received messages and
 * sends taps on the background to the item click listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.blankj.utilcode.util.ConvertUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage
import com.zy.gamlib.base.BaseApplication

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

class MessageLoverSingInHolder(itemView: View) : MessageContentHolder(itemView) {
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var ivIcon: ImageView
    lateinit var viewBg: ImageView

    override fun getVariableLayout(): Int {
        return R.layout.message_lover_sing_in
    }

    override fun initVariableViews() {
        viewBg = rootView.findViewById(R.id.viewBg)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvContent = rootView.findViewById(R.id.tvContent)
        ivIcon = rootView.findViewById(R.id.ivIcon)
    }


    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
        // Nothing is bound when the message or its body is null; otherwise the body must be a
        // TipCustomMessage for the cast to succeed.
        msg?.body?.let {
            val message = msg.body as TipCustomMessage
            tvContent.text = message.content
            tvTitle.text = message.extra
            val jsonObject = JSONObject(message.expand)
            // Both branches set the same four margins, so a reused holder never keeps values from
            // a message in the other direction. Sent cards push the text right (title start 59 dp,
            // content start 67 dp) and place the icon 173 dp from the end.
            if (msg.isSelf) {
                GlideEngine.loadImage(viewBg, jsonObject.optString("bgImg"))
                tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginStart(AutoSizeUtils.dp2px(BaseApplication.context, 59f))
                }
                tvContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginEnd(ConvertUtils.dp2px(12f))
                    setMarginStart(AutoSizeUtils.dp2px(BaseApplication.context, 67f))
                }
                ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginEnd(AutoSizeUtils.dp2px(BaseApplication.context, 173f))
                }
            } else {
                // Received cards use the same background mirrored horizontally and swap the
                // spacing: text starts 12 dp in, content ends 67 dp short, and the icon sits 14 dp
                // from the end.
                GlideEngine.loadHorizontalFlipTrans(viewBg, jsonObject.optString("bgImg"))
                tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginStart(AutoSizeUtils.dp2px(BaseApplication.context, 12f))
                }
                tvContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginEnd(AutoSizeUtils.dp2px(BaseApplication.context, 67f))
                    setMarginStart(AutoSizeUtils.dp2px(BaseApplication.context, 12f))
                }
                ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMarginEnd(AutoSizeUtils.dp2px(BaseApplication.context, 14f))
                }

            }
            GlideEngine.loadImage(ivIcon, jsonObject.optString("icon"))

            // The listener is replaced on every bind, so it captures this position and the uri
            // from the current JSON; the view argument is passed as null.
            viewBg.setOnClickListener { view ->
                onItemClickListener.onMessageUrlClick(
                    null,
                    position,
                    msg,
                    jsonObject.optString("uri")
                )
            }
        }
    }
}
