/*
 * Network callback for one reported event. Both outcomes only log the event's non-default fields,
 * tagged with which outcome occurred.
 */
package com.zy.gamapp.utils

import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamlib.base.db.dao.PointEvent

/**
 * @Description:无任何补偿机制
 */
class ReportTracker(private val event: PointEvent) :
    ResultCallback<BaseResponse<out Any?>>() {
    /**
     * The failure code and error text are not used.
     */
    override fun onFailure(code: Int, error: String) {
        PointReporter.instance.logNonDefaultFields(PointReporter.TAG, "reportPoint onFailure", event)
    }

    override fun onSuccess(response: BaseResponse<out Any?>?) {
        PointReporter.instance.logNonDefaultFields(PointReporter.TAG, "reportPoint onSuccess", event)
    }
}
