/*
 * DiffUtil callback for Relation items: two items are the same only when both beforeRelation and
 * beforeRelationMd5 match.
 */
package com.zentetec.trtc.talk.room.ui.view

import androidx.recyclerview.widget.DiffUtil
import com.zentetec.trtc.talk.room.bean.Relation

class TalkChatSeatPanelClosure4 : DiffUtil.ItemCallback<Relation>() {
    override fun areItemsTheSame(
        oldItem: Relation,
        newItem: Relation
    ) = oldItem.beforeRelation == newItem.beforeRelation
            && oldItem.beforeRelationMd5==newItem.beforeRelationMd5


    /**
     * Uses the same test as areItemsTheSame, so a matched item is never reported as a changed
     * item.
     */
    override fun areContentsTheSame(
        oldItem: Relation,
        newItem: Relation
    ) = oldItem.beforeRelation == newItem.beforeRelation
            && oldItem.beforeRelationMd5==newItem.beforeRelationMd5


}
