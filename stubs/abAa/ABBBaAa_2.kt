// Stand-in for Net's com.drake.net.convert.JSONConvert under its shrunk name abAa.ABBBaAa_2: JSON bodies whose code field says success or failure.
package abAa

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Types the default converter knows, and HTTP errors, are answered by it. Other 2xx bodies are read as JSON: when [code]
 * is absent or equals [success], the text goes to [BaAAbbBbaB]; otherwise a ResponseException
 * carries the [message] field and the code.
 */
abstract class ABBBaAa_2(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg",
) : NetConverter {

    /** Parses the body text into [succeed]. */
    abstract fun <R> String.BaAAbbBbaB(succeed: Type): R?

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.DEFAULT.onConvert(succeed, response)
        } catch (e: ConvertException) {
            if (response.code !in 200..299) throw e
            val text = response.body?.string() ?: return null
            val json = try {
                JSONObject(text)
            } catch (_: Exception) {
                return text.BaAAbbBbaB(succeed)
            }
            if (!json.has(code) || json.optString(code) == success) return text.BaAAbbBbaB(succeed)
            throw ResponseException(response, json.optString(message), tag = json.optString(code))
        }
    }
}
