/*
 * Holds a keyword so that a later run() passes it to the activity's triggerSearch.
 */
package com.zentetec.map.choose

class TriggerSearchTask(
    private val activity: LocationChooseActivity,
    private val keyword: String
) : Runnable {
    override fun run() {
        activity.triggerSearch(keyword)
    }
}
