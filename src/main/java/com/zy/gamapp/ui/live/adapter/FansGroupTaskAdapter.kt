/*
 * Binds each fans-group task row: icon, name with progress, a status button and a description that
 * includes the reward. Taps on the status button go to the child-click listener. Unfinished tasks
 * show the server's status name at full opacity, while any other status shows a fixed completed
 * label dimmed.
 */
package com.zy.gamapp.ui.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.utils.ImageLoader2

class FansGroupTaskAdapter :
    BaseQuickAdapter<FansGroupTaskResponse.TaskBean, BaseViewHolder>(R.layout.item_fans_group_task) {
    init {
        addChildClickViewIds(R.id.tvTaskStatus)
    }

    override fun convert(holder: BaseViewHolder, item: FansGroupTaskResponse.TaskBean) {
        ImageLoader2.loadImage(holder.itemView,holder.getView<ImageView>(R.id.ivIcon), item.taskIcon)
        // The progress suffix appears only when taskNum > 0. For example, finishNum 2 and taskNum
        // 5 give "name(2/5)".
        holder.setText(R.id.tvTaskName, if (item.taskNum>0) item.taskName+"(${item.finishNum}/${item.taskNum})" else item.taskName)
        // The completed branch dims the status button and the unfinished branch sets full
        // alpha, since holders are reused.
        if (item.status == 0) {
            holder.setText(R.id.tvTaskStatus, item.statusName)
            holder.getView<RadiusTextView>(R.id.tvTaskStatus).setAlpha(1f)
        } else {
            holder.setText(R.id.tvTaskStatus, "已完成")
            holder.getView<RadiusTextView>(R.id.tvTaskStatus).setAlpha(0.4f)
        }
        // The reward is passed as "+" followed by rewardNum, together with a color string, to
        // build the description text.
        holder.setText(
            R.id.tvTaskDes, ColorTextUtils.setSignalSpanClick(item.taskDsp, "+" + item.rewardNum, "#F64383", null)
        )
    }
}
