/*
 * Writes a batch of events to the database and logs its size. The reporter's inserting flag is
 * cleared whether or not the write throws.
 */
package com.zy.gamapp.utils

import com.zy.gamlib.base.db.dao.PointEvent
import com.zy.gamlib.base.utils.LogUtils2

internal suspend fun recordBatchToDatabase(events: ArrayList<PointEvent>){
    try {
        PointReporter.insertBatchToDatabase(PointReporter.instance,events)
        LogUtils2.debug(PointReporter.TAG,"insertBatchToDatabase full:${events.size}")
    }finally {
        PointReporter.setInserting(false)
    }
}
