package com.zy.gamapp.network

import com.drake.net.convert.JSONConvert
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Parses the "data" field of the response JSON with Gson, falling back to the whole text.
 */
class GsonResponseConverter : JSONConvert(code = "errorCode", message = "errorMsg") {
    companion object {
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    /**
     * When the text is a JSON object with a "data" field, only that field is parsed; otherwise the
     * whole text is parsed as the target type.
     */
    override fun <R> String.parseBody(succeed: Type): R? {
        var txt = this
        try {
            // Throws for non-object text or a missing key, which the catch below turns into the
            // fallback.
            txt = JSONObject(this).getString("data")
        }catch (e: Exception){
            // No "data" field: parse the raw text.
        }
        val it = gson.fromJson<R>(txt, succeed)
        return it
    }
}
