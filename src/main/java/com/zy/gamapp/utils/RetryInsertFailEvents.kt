/*
 * Writes the given events to the database and logs their count, without touching the inserting
 * flag.
 */
package com.zy.gamapp.utils

import com.zy.gamlib.base.db.dao.PointEvent
import com.zy.gamlib.base.utils.LogUtils2

internal suspend fun retryInsertFailEvents(filterList: List<PointEvent>) {
    PointReporter.insertBatchToDatabase(PointReporter.instance,filterList)
    LogUtils2.debug(PointReporter.TAG,"insertBatchToDatabase retry:${filterList.size}")
}
