package com.zy.gamapp.family.affinity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.AffinityTask

/**
 * The tasks of a relation space: each task's name, how far the pair got, its rewards, and the two
 * heads, dimmed for the side that has not done it yet (a task's userIdList names who did). A task not
 * done goes to [goTask].
 */
class AffinityTaskListAdapter(
    private val headLeftUrl: String,
    private val headRightUrl: String,
    private val fromUserId: Long,
    private val toUserId: Long,
    private val goTask: () -> Unit
) : BaseQuickAdapter<AffinityTask, BaseViewHolder>(R.layout.item_affinity_task) {

    init {
        addChildClickViewIds(R.id.tv_task_go)
        setOnItemChildClickListener { _, _, position ->
            if (!done(data[position])) goTask()
        }
    }

    private fun done(task: AffinityTask) = (task.completedTimes ?: 0) >= (task.scheduleTimes ?: 1)

    override fun convert(holder: BaseViewHolder, item: AffinityTask) {
        holder.setText(R.id.tv_task_name, item.name ?: "")
        holder.setText(R.id.tv_task_progress, "${item.completedTimes ?: 0}/${item.scheduleTimes ?: 1}")
        holder.setText(R.id.tv_task_reward, item.rewardTitles?.joinToString(" ") ?: "")
        holder.setText(R.id.tv_task_go, if (done(item)) "已完成" else "去完成")
        val left = holder.getView<AvatarPanel>(R.id.head_left)
        val right = holder.getView<AvatarPanel>(R.id.head_right)
        left.loadAvatar(headLeftUrl)
        right.loadAvatar(headRightUrl)
        left.alpha = if (item.userIdList?.contains(fromUserId) == true) 1f else 0.4f
        right.alpha = if (item.userIdList?.contains(toUserId) == true) 1f else 0.4f
    }
}
