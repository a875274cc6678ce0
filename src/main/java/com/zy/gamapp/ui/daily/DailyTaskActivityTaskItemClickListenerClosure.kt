/*
 * Removes the tab at the adapter's groupPosition only when the adapter holds exactly one item;
 * with zero or several items, the tabs stay as they are.
 */
package com.zy.gamapp.ui.daily

internal class DailyTaskActivityTaskItemClickListenerClosure (
    private val adapter: DailyTaskActivity.DailyTaskItemAdapter,
    private val activity: DailyTaskActivity
) : () -> Unit {
    override fun invoke() {
        if (adapter.data.size == 1) {
            activity.tabLayout.removeTabAt(adapter.groupPosition)
        }
    }
}
