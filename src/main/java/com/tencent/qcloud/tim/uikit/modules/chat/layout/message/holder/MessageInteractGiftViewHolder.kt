/*
 * Shows a custom chat message with two avatars and a tip line, all taken from nested JSON in the
 * message's custom element. initVariableViews must bind the lateinit views before layoutViews
 * runs, or the first access throws. layoutViews either expands the container and fills it, or
 * shrinks it to zero size when there is no tip or the data cannot be read.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.utils.dp
import com.zy.gamlib.base.ktx.setDebouncedClickListener

import org.json.JSONObject

class MessageInteractGiftViewHolder(itemView: View) : MessageEmptyHolder(itemView) {

    private lateinit var avatarLeft: AvatarPanel
    private lateinit var avatarRight: AvatarPanel
    private lateinit var tvInteractTips: TextView
    private lateinit var clMessageInteractGift: ConstraintLayout
    override fun initVariableViews() {
        avatarLeft = rootView.findViewById(R.id.avatar_left)
        avatarRight = rootView.findViewById(R.id.avatar_right)
        tvInteractTips = rootView.findViewById(R.id.tv_interact_tips)
        clMessageInteractGift = rootView.findViewById(R.id.cl_message_interact_gift)
    }

    override fun layoutViews(msg: MessageInfo?, position: Int) {
        super.layoutViews(msg, position)
        if (msg == null) {
            return
        }
        // Any exception is caught here, including a JSONException from getString when a key is
        // missing or a string is not valid JSON.
        try {
            val customElem: V2TIMCustomElem = msg.timMessage.customElem
            // The outer "content" value is itself a JSON string, so it is parsed a second time;
            // the tip text is that inner object's own "content".
            val json = JSONObject(String(customElem.data)).getString("content")
            val contentJson = JSONObject(json)
            val tips = contentJson.getString("content")
            if (tips.isNotEmpty()) {
                // Holders are recycled, so a row that was shrunk for an earlier message has to be
                // restored here to full width and 120dp. Assigning layoutParams back makes the
                // view lay out again.
                clMessageInteractGift.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 120.dp
                }.let { clMessageInteractGift.layoutParams = it }
                val hearLeft = contentJson.getString("fromHeadImgUrl")
                val headRight = contentJson.getString("toHeadImgUrl")
                avatarLeft.loadAvatar(hearLeft)
                avatarRight.loadAvatar(headRight)
                tvInteractTips.text = tips

                // Each avatar tells onMessageContentClick which side was tapped, "right" or
                // "left", with an empty third argument. The listener is debounced, so rapid repeat
                // taps are dropped.
                avatarRight.setDebouncedClickListener {
                    onItemClickListener.onMessageContentClick(
                        msg, "right", ""
                    )
                }
                avatarLeft.setDebouncedClickListener {
                    onItemClickListener.onMessageContentClick(
                        msg, "left", ""
                    )
                }
            } else {
                // A zero size hides the row while keeping it in the list.
                clMessageInteractGift.layoutParams.apply {
                    width = 0
                    height = 0
                }.let { clMessageInteractGift.layoutParams = it }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure collapses the row in the same way, so a malformed message leaves no
            // empty card.
            clMessageInteractGift.layoutParams.apply {
                width = 0
                height = 0
            }.let { clMessageInteractGift.layoutParams = it }
        }
    }


    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_interact_gift

    }
}
