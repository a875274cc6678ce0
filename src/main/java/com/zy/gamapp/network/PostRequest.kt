/*
 * Sends a JSON POST and reports its string reply to the callback on the main thread of
 * lifecycleOwner. The path comes from the argument or from HttpManager by code and type. Replies
 * whose tClass extends BaseResponse are parsed whole; others are read as JSON, with only the data
 * field parsed into tClass.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ReflectUtils
import com.drake.net.Post
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamlib.base.ktx.launchOnMain
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal suspend fun <T> CoroutineScope.postRequest(
    path: String?,
    code: Int,
    type: String,
    key: String,
    value: Any?,
    tClass: Class<T>,
    lifecycleOwner: LifecycleOwner,
    tag: String?,
    netWorkCallBackListener: ResultCallback<T>?
) {
    // A null or blank path falls back to the code and type lookup; otherwise "user/info" becomes
    // "/user/info".
    val resolvedPath = when {
        path.isNullOrBlank() -> HttpManager.instance.resolveApiPath(code, type)
        path.startsWith("/") -> path
        else -> "/$path"
    }
    val jsonObject = HttpManager.instance.buildParamsStatic(key, value, code)
    val result = Post<String>(resolvedPath) {
        body = HttpManager.instance.toJsonObjectRequestBody(jsonObject)
        if (!tag.isNullOrBlank()) {
            tag(tag)
        }
    }.await()
    if (BaseResponse::class.java.isAssignableFrom(tClass)) {
        val data = GsonUtils.fromJson(result, tClass)
        val response = data as BaseResponse<*>
        if (response.resultCode == 0) {
            ReflectUtils.reflect(response).method("getResponseBean").get<Any>()
        }
        launchOnMain(lifecycleOwner) {
            if (response.resultCode == 0) {
                netWorkCallBackListener?.onSuccess(data)
            } else {
                // A null resultInfo reaches onFailure as an empty string.
                netWorkCallBackListener?.onFailure(response.resultCode, response.resultInfo ?: "")
            }
        }
    } else {
        val json = JSONObject(result)
        // optInt gives 0 when resultCode is missing, so such a reply counts as success and
        // getString then requires a data field.
        val resultCode = json.optInt("resultCode")
        if (resultCode == 0) {
            val data = GsonUtils.fromJson(json.getString("data"), tClass)
            launchOnMain(lifecycleOwner) {
                netWorkCallBackListener?.onSuccess(data)
            }
        } else {
            val resultInfo = json.optString("resultInfo") ?: ""
            launchOnMain(lifecycleOwner) {
                netWorkCallBackListener?.onFailure(resultCode, resultInfo)
            }
        }
    }
}
