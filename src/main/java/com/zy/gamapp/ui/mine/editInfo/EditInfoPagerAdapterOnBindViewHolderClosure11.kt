/*
 * Click handler that saves a tag step via callback.save, passing whichInfo, an empty text value
 * and the selected tags.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.TagEditUserInfoViewHolder

class EditInfoPagerAdapterOnBindViewHolderClosure11(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: EditInfoPagerAdapter,
    private val data: EditInfoItem
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Five tags still pass; a sixth shows a toast and nothing is saved.
        if((holder as TagEditUserInfoViewHolder).selectedTags.size > 5){
            ToastUtil.toastShortMessage("最多选5个哦~")
            return
        }
        adapter.callback.save(data.whichInfo,"",holder.selectedTags)
    }
}
