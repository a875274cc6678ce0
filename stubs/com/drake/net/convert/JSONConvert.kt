// Stand-in for Net (com.drake.net.convert.JSONConvert): JSON bodies whose code field says success or failure.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Types the default converter knows, and HTTP errors, are answered by it. Other 2xx bodies are read as JSON: when [code]
 * is absent or equals [success], the text goes to [parseBody]; otherwise a ResponseException
 * carries the [message] field and the code.
 */
abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg",
) : NetConverter {

    /** Parses the body text into [succeed]. */
    abstract fun <R> String.parseBody(succeed: Type): R?

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.DEFAULT.onConvert(succeed, response)
        } catch (e: ConvertException) {
            if (response.code !in 200..299) throw e
            val text = response.body?.string() ?: return null
            val json = try {
                JSONObject(text)
            } catch (_: Exception) {
                return text.parseBody(succeed)
            }
            if (!json.has(code) || json.optString(code) == success) return text.parseBody(succeed)
            throw ResponseException(response, json.optString(message), tag = json.optString(code))
        }
    }
}
