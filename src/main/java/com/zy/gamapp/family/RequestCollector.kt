/*
 * Collects response strings from a request flow, parses each into tClass and reports it: empty
 * strings fail with -1, resultCode 0 with non-null data succeeds, anything else fails with the
 * server code and message.
 */
package com.zy.gamapp.family

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ReflectUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class RequestCollector<T : Any>(private val listener: ResultCallback<T>?, private val tClass: Class<T>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (TextUtils.isEmpty(value)) {
            listener?.onFailure(-1, "数据为空")
            return
        }
        val tObj = GsonUtils.fromJson(value, tClass)
        // tClass must be a BaseResponse subclass and the body must parse to non-null, or this cast
        // throws.
        val response = tObj as BaseResponse<*>
        if (response.resultCode == 0) {
            // On code 0, getResponseBean is invoked reflectively and its return value discarded.
            ReflectUtils.reflect(response).method("getResponseBean").get<Any?>()
        }
        if (response.resultCode == 0 && response.data != null) {
            listener?.onSuccess(tObj)
        } else {
            listener?.onFailure(response.resultCode, response.resultInfo)
        }
    }
}
