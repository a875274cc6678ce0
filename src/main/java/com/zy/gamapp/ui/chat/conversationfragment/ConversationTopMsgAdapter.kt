/*
 * Binds each pinned-message entry to an item_top_msg row, showing a circular avatar, a name, an
 * online marker and a coloured tag chosen by the entry's type.
 */
package com.zy.gamapp.ui.chat.conversationfragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.bean.ConversationTopMsgBean
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder
import com.zy.gamapp.R
import com.zy.gamapp.utils.ImageLoader2

class ConversationTopMsgAdapter :
    BaseQuickAdapter<ConversationTopMsgBean, BaseViewHolder>(R.layout.item_top_msg){

    override fun convert(holder: BaseViewHolder, item: ConversationTopMsgBean) {
        ImageLoader2.loadCircle(holder.itemView,holder.getView<ImageView>(R.id.ivMsgAvatar),item.userAvatar)
        // Only online users get a shortened name: an online user with a 6-character name keeps the
        // first 4 characters plus "...", while offline names stay whole at any length.
        holder.setText(R.id.tvName,if(!item.online){
            item.msgUserName
        }else if(item.msgUserName.length>4){
            item.msgUserName.substring(0,4)+"..."
        }else{
            item.msgUserName
        })
        // A user listed in ConversationCommonHolder.userInvisible never shows the online marker,
        // even when the entry says online; for other users the marker follows item.online.
        if(ConversationCommonHolder.userInvisible.contains(item.msgUserId)){
            holder.setGone(R.id.tvOnline,true)
        }else{
            holder.setGone(R.id.tvOnline,!item.online)
        }
        // Types 1, 2 and 3 each set the tag's text, background and visibility, and type 4 clears
        // all three; any other value changes nothing on tvType.
        when(item.type){
            1 ->{
                holder.setText(R.id.tvType,"待回复")
                holder.setBackgroundResource(R.id.tvType,R.drawable.zentetec_bg_top_msg_reply)
                holder.setVisible(R.id.tvType,true)
            }
            2->{
                holder.setText(R.id.tvType,"新朋友")
                holder.setBackgroundResource(R.id.tvType,R.drawable.zentetec_bg_top_msg_friends)
                holder.setVisible(R.id.tvType,true)
            }
            3->{
                holder.setText(R.id.tvType,"密友")
                holder.setBackgroundResource(R.id.tvType,R.drawable.zentetec_bg_top_msg_chum)
                holder.setVisible(R.id.tvType,true)
            }
            4->{
                holder.setText(R.id.tvType,"")
                holder.setBackgroundResource(R.id.tvType,0)
                holder.setVisible(R.id.tvType,false)
            }
        }
    }
}
