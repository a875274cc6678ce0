/*
 * Builds JSON request payloads stamped with the current user id and device properties, and turns a
 * JSONObject into a UTF-8 JSON request body. flow wraps a request block as a cold flow whose work
 * runs on the IO dispatcher.
 */
package app.request

import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.m.GamRepository
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

open class RequestHelper {

    /**
     * 请求参数封装
     */
    open fun wrapRequestParam(key: String = "", json: JSONObject): JSONObject {
        val reqParamJson = JSONObject()
        // With a non-blank key, the whole json is nested under it, e.g. key "data" gives
        // {"data":{...},"userId":...}; otherwise its top-level entries are copied flat.
        if (key.isNotBlank()) {
            reqParamJson.put(key, json)
        } else {
            json.keys().forEach {
                reqParamJson.put(it, json.get(it))
            }
        }
        with(BaseApplication) {
            // These are put last, so they overwrite any userId or deviceProperties entries copied
            // from json.
            reqParamJson.put("userId", UserInfo.getInstance().userId)
            reqParamJson.put("deviceProperties", GamRepository.deviceProperties)
        }
        return reqParamJson
    }

    fun body(json: JSONObject): RequestBody =
        json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


    /**
     * The block runs only when the flow is collected; flowOn moves it to Dispatchers.IO while the
     * collector keeps its own context.
     */
    fun <T> flow(requestBlock: suspend FlowCollector<T>.() -> Unit): Flow<T> {
        // qualified so it does not resolve to this member
        return kotlinx.coroutines.flow.flow(requestBlock).flowOn(Dispatchers.IO)
    }

}
