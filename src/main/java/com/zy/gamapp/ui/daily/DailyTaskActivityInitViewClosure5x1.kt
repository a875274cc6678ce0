/*
 * Click handler that calls the activity's loadDailyTasks and ignores the clicked view.
 */
package com.zy.gamapp.ui.daily

import android.view.View

internal class DailyTaskActivityInitViewClosure5x1 (
    private val activity: DailyTaskActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.loadDailyTasks()
    }
}
