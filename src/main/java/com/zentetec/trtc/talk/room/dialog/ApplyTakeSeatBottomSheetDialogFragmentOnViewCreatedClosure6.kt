/*
 * Diff rules for the applicant list: two rows are the same item when their request ids match. They
 * count as unchanged when request id, user id, name and avatar all match, so changes to other
 * fields don't rebind a row.
 */
package com.zentetec.trtc.talk.room.dialog

import androidx.recyclerview.widget.DiffUtil
import com.zentetec.trtc.talk.room.bean.ApplyItem

class ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure6 :
    DiffUtil.ItemCallback<ApplyItem>() {

    override fun areItemsTheSame(oldItem: ApplyItem, newItem: ApplyItem): Boolean {
        return oldItem.request.requestId == newItem.request.requestId
    }

    override fun areContentsTheSame(oldItem: ApplyItem, newItem: ApplyItem): Boolean {
        return oldItem.request.run {
            requestId == newItem.request.requestId &&
                    userId == newItem.request.userId &&
                    userName == newItem.request.userName &&
                    avatarUrl == newItem.request.avatarUrl
        }
    }
}
