/*
 * Binds a centred tip message whose link text is coloured and clickable, forwarding taps to
 * onItemClickListener together with the message's url. An optional JSON expand field adds a
 * separate action button and left-aligns the tip text, and only the CALL_VIDEO action does
 * anything. The container background depends on whether the chat has a background.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils

import org.json.JSONObject

class MessageWebViewHolder(itemView: View?) : MessageEmptyHolder(itemView) {
    private var tvChatTips: TextView? = null
    private var tvClick: TextView? = null
    private var clRoot:ConstraintLayout?=null


    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_web
    }

    override fun initVariableViews() {
        tvChatTips = rootView.findViewById(R.id.tvChatTips)
        tvClick = rootView.findViewById(R.id.tvClick)
        clRoot = rootView.findViewById(R.id.clRoot)
    }

    override fun layoutViews(info: MessageInfo?, position: Int) {
        super.layoutViews(info, position)
        if (info != null) {
            // If the body is non-null but of another type, this cast throws; a null body leaves
            // the views unchanged.
            val customMessage = info.body as TipCustomMessage?
            if (customMessage != null) {
                tvChatTips?.text = customMessage.content
                tvChatTips?.gravity = Gravity.CENTER
                tvChatTips?.movementMethod = LinkMovementMethod.getInstance()
                // Replaces the plain text set above with a span built from content and tipMessage.
                // Its click callback passes the received value on with position, info and the url.
                tvChatTips?.text = ColorTextUtils.setSignalSpanClick(customMessage.content, customMessage.tipMessage, R.color.message_web_url) {
                    onItemClickListener.onMessageUrlClick(it, position, info, customMessage.url)
                }
                if (customMessage.expand!=null){
                    // expand must be a JSON object string, otherwise the constructor throws
                    // JSONException. optString returns an empty string for a missing key, so the
                    // button can end up with no text.
                    val clickBean = JSONObject(customMessage.expand)
                    val clickType: String = clickBean.optString("clickType")
                    val clickContent: String = clickBean.optString("clickContent")
                    tvClick?.text = clickContent
                    tvChatTips?.gravity = Gravity.START
                    tvClick?.visibility = View.VISIBLE

                    tvClick?.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                        override fun onDebouncingClick(v: View) {
                            // Any other clickType is ignored; for CALL_VIDEO the listener receives
                            // 1.
                            if (clickType == "CALL_VIDEO") {
                                onItemClickListener.onCallClick(1)
                            }
                        }
                    })
                } else {
                    // Hides the button again when a reused holder binds a tip without expand.
                    tvClick?.visibility = View.GONE
                }
                // The background is chosen again on every bind, so a reused holder never keeps the
                // other drawable.
                if (hasChatBg){
                    clRoot?.setBackgroundResource(R.drawable.shape_tip_t3_bg)
                }else{
                    clRoot?.setBackgroundResource(R.drawable.shape_tip_bg)
                }
            }
        }
    }
}
