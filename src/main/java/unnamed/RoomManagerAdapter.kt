/*
 * Binds each room manager OptUser to a row with a circular avatar, name, a gender-styled age badge
 * and a room-status marker. Taps on the unbind control reach the adapter's child-click listener
 * because the id is registered once in init.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.utils.ImageLoader2

class RoomManagerAdapter : BaseQuickAdapter<OptUser, BaseViewHolder>(
    R.layout.showlive_item_live_room_manager
){

    init {
        addChildClickViewIds(R.id.unBindTv)
    }

    override fun convert(baseViewHolder: BaseViewHolder, liveRoomManager: OptUser) {
        val avatarIv = baseViewHolder.getView<ImageView>(R.id.iv_item_avatar)
        ImageLoader2.loadCircle(
            baseViewHolder.itemView,
            avatarIv,
            liveRoomManager.headImgUrl
        )
        baseViewHolder.setText(
            R.id.tv_item_name,
            liveRoomManager.nickName
        )
        val tvAge = baseViewHolder.getView<RadiusTextView>(R.id.tv_age)
        // An age of 0 is treated as unknown and shown as "未知" instead of the number.
        tvAge.text = if (liveRoomManager.age == 0) "未知" else "${liveRoomManager.age}"
        // Gender 1 gets the man icon on blue, 2 the woman icon on pink, and any other value hides
        // the badge; each visible branch resets VISIBLE because a recycled row may still be GONE
        // from an earlier item.
        when (liveRoomManager.gender) {
            1 -> {
                tvAge.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawable(R.mipmap.zentetec_ic_man_small),
                    null, null, null
                )
                tvAge.setBackgroundColor(Color.parseColor("#86B1FF"))
                tvAge.visibility = View.VISIBLE
            }
            2 -> {
                tvAge.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawable(R.mipmap.zentetec_ic_women_small),
                    null, null, null
                )
                tvAge.setBackgroundColor(Color.parseColor("#FF86B1"))
                tvAge.visibility = View.VISIBLE
            }
            else -> {
                tvAge.visibility = View.GONE
            }
        }
        // The marker is shown only when roomState is exactly 1.
        baseViewHolder.setVisible(
            R.id.tvRoomStatus,
            liveRoomManager.roomState == 1
        )
    }

}
