/*
 * Click handler that advances a tag step via callback.nextStep, passing the position, whichInfo,
 * an empty text value and the selected tags.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.TagEditUserInfoViewHolder

class EditInfoPagerAdapterOnBindViewHolderClosure10(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: EditInfoPagerAdapter,
    private val position: Int,
    private val data: EditInfoItem,
): Function1<View, Unit> {
    override fun invoke(view: View) {

        // Six or more tags show a toast and stop; the holder must be a TagEditUserInfoViewHolder
        // or the cast throws.
        if((holder as TagEditUserInfoViewHolder).selectedTags.size > 5){
            ToastUtil.toastShortMessage("最多选5个哦~")
            return
        }
        adapter.callback.nextStep(position,data.whichInfo,"",holder.selectedTags)
    }

}
