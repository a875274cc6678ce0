/*
 * Binds each ConversationManageAction to a grid cell of the management dialog. The icon is loaded
 * through ImageLoader2.loadOriginal into the item's image view, and the action name and its short
 * description fill the two text views.
 */
package com.zy.gamapp.dialogs

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.utils.ImageLoader2

class ConversationManageActionAdapter:
    BaseQuickAdapter<ConversationManageAction, BaseViewHolder>(R.layout.item_conversation_action_type) {
    override fun convert(holder: BaseViewHolder, item: ConversationManageAction) {
        ImageLoader2.loadOriginal(holder.itemView, holder.getView<ImageView>(R.id.ivAction), item.icon)
        holder.setText(R.id.tvActionName, item.name)
        holder.setText(R.id.tvActionDes, item.des)
    }
}
