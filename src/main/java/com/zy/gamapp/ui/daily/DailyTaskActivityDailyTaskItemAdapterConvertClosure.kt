/*
 * Forwards a click on a daily task row to the activity's taskItemClickListener, passing the
 * adapter, row holder and task item given at construction.
 */
package com.zy.gamapp.ui.daily

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.business.TaskItem

internal class DailyTaskActivityDailyTaskItemAdapterConvertClosure (
    private val activity: DailyTaskActivity,
    private val adapter: DailyTaskActivity.DailyTaskItemAdapter,
    private val holder: BaseViewHolder,
    private val item: TaskItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.taskItemClickListener(adapter, holder, item)
    }
}
