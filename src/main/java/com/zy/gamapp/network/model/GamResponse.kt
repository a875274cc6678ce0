package com.zy.gamapp.network.model

import com.blankj.utilcode.util.GsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.lang.reflect.Type

open class GamResponse<T> : Serializable {
    var resultCode = 0
    var resultInfo: String? = null
    var data: T? = null
    val isSuccessful: Boolean
        get() = resultCode == 0

    companion object {
        @Throws(JSONException::class)
        fun <T> parse(json: String, clazz: Type): T {
            return runCatching {
                val jsonObject = JSONObject(json)
                // A missing "data" key gives "" here, and null, a number, a boolean or plain text
                // gives its own text; either way the JSON is mapped unchanged.
                val dataStr = jsonObject.optString("data") ?: ""

                if (dataStr.isBlank() || !dataStr.startsWith("[") && !dataStr.startsWith("{")) {
                    return GsonUtils.fromJson<T>(json, clazz)
                }
                // A leading "[" means an array and a leading "{" an object; either throws if it is
                // not valid JSON.
                if (dataStr.startsWith("[")) {
                    val jsonArray = JSONArray(dataStr)
                    jsonObject.remove("data")
                    jsonObject.put("data", jsonArray)
                    return GsonUtils.fromJson<T>(jsonObject.toString(), clazz)
                } else {
                    val dataObjectJson = JSONObject(dataStr)
                    jsonObject.remove("data")
                    jsonObject.put("data", dataObjectJson)
                    return GsonUtils.fromJson<T>(jsonObject.toString(), clazz)
                }
            }.getOrElse { t ->
                t.printStackTrace()
                throw t
            }
        }
    }

    @Throws(JSONException::class)
    fun parse(json: String): GamResponse<T>? = parse<GamResponse<T>>(json, javaClass)
}
