/*
 * Network callback for a batch report. On failure, the same events are handed back to the
 * reporter's insertFailEvents. On success, only the batch size is logged.
 */
package com.zy.gamapp.utils

import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamlib.base.db.dao.PointEvent
import com.zy.gamlib.base.utils.LogUtils2

class ReportPointsCallback (private val events: List<PointEvent>): ResultCallback<BaseResponse<out Any?>>(){
    override fun onFailure(code: Int, error: String) {
        LogUtils2.debug(PointReporter.TAG,"reportPoints onFailure:${events.size}")
        PointReporter.insertFailEvents(PointReporter.instance,events)
    }
    override fun onSuccess(response: BaseResponse<out Any?>?) {
        LogUtils2.debug(PointReporter.TAG,"reportPoints onSuccess:${events.size}")
    }
}
