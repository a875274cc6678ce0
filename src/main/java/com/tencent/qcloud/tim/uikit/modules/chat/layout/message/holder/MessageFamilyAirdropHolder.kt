/*
 * Renders a family airdrop message whose body must be an Airdrop. The background depends on
 * whether the current user sent it. The claim state kept in the message's localCustomInt picks the
 * status text, the text colors, the icon and the item's selected flag. The title is set last and
 * depends only on the sender side.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MessageFamilyAirdropHolder(itemView: View) : MessageContentHolder(itemView) {
    /**
     * These lateinit views are assigned in initVariableViews, which must run before
     * layoutVariableViews.
     */
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var ivGift: ImageView
    lateinit var viewBg: View

    override fun getVariableLayout(): Int {
        return R.layout.message_family_airdrop;
    }

    override fun initVariableViews() {
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvContent = rootView.findViewById(R.id.tvContent)
        ivGift = rootView.findViewById(R.id.ivGift)
        viewBg = rootView.findViewById(R.id.viewBg)
    }

    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
        // msg must be non-null and its body an Airdrop, or this cast throws.
        val data: Airdrop = msg?.body as Airdrop
        // A message the current user sent uses the "to" background, and any other message the
        // "from" background.
        if (msg!!.isSelf) {
            viewBg.setBackgroundResource(R.drawable.rl_bg_airdrop_to);
        } else {
            viewBg.setBackgroundResource(R.drawable.rl_bg_airdrop_from);
        }
        // The normal icon is loaded before the state switch. States 0 to 2 reload it, and state 3
        // replaces it with iconTimeOut.
        GlideEngine.loadImage(ivGift, data.icon)
        // A value outside 0 to 3 matches no branch. The status text, colors and selected flag then
        // keep whatever this recycled view showed last.
        when (msg.timMessage.localCustomInt) {
            //0未领取，1已领取，3已过期,2已抢完
            0 -> {
                tvContent.setText("点击领取>")
                tvContent.setTextColor(Color.parseColor("#793708"))
                tvTitle.setTextColor(Color.parseColor("#793708"))
                GlideEngine.loadImage(ivGift, data.icon)
                itemView.setSelected(false);
            }
            1 -> {
                tvContent.setText("已领取")
                tvContent.setTextColor(Color.parseColor("#FFFFFF"))
                tvTitle.setTextColor(Color.parseColor("#793708"))
                GlideEngine.loadImage(ivGift, data.icon)
                itemView.setSelected(false);
            }
            2 -> {
                tvContent.setText("已抢完")
                tvContent.setTextColor(Color.parseColor("#FFFFFF"))
                tvTitle.setTextColor(Color.parseColor("#793708"))
                GlideEngine.loadImage(ivGift, data.icon)
                itemView.setSelected(false);
            }
            3 -> {
                tvContent.setText("已过期")
                tvContent.setTextColor(Color.parseColor("#707070"))
                tvTitle.setTextColor(Color.parseColor("#707070"))
                // Only the expired state marks the item selected and uses the grey colors. The
                // other states clear the selected flag.
                GlideEngine.loadImage(ivGift, data.iconTimeOut)
                itemView.setSelected(true);
            }
        }
        // The title is set after the switch, so it depends only on isSelf and never on the claim
        // state.
        tvTitle.setText(if (msg.isSelf) "我召唤了福袋" else "TA召唤了福袋");

    }

}
