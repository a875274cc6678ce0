/*
 * Binds each blocked OptUser to a row showing a circular avatar, nickname and blacklisting time,
 * with paged loading through LoadMoreModule; convert reads the date pattern afresh on every bind.
 */
package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.ImageLoader2

class RoomBlackListAdapter(
    layoutResId: Int
) : BaseQuickAdapter<OptUser, BaseViewHolder>(layoutResId), LoadMoreModule {
    @JvmField
    var dateFormat = "yyyy-MM-dd"

    // Only the default layout registers the remove button for child clicks
    constructor() : this(R.layout.item_blacklist_layout) {
        addChildClickViewIds(R.id.remove_btn)
    }

    override fun convert(baseViewHolder: BaseViewHolder, userListBean: OptUser) {
        ImageLoader2.loadCircle(baseViewHolder.itemView, baseViewHolder.getView(R.id.head_img), userListBean.headImgUrl)
        baseViewHolder.setText(R.id.nickname_tv, userListBean.nickName)
                .setText(R.id.create_time_tv, "拉黑时间：" + DateUtils.formatTime(userListBean.createDate, dateFormat))
    }

    fun setDateFormat(timeFormat: String) {
        dateFormat = timeFormat
    }
}
