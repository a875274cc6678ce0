// Stand-in for Net (com.drake.net.request): requests made on OkHttp's Request.Builder, sent with OkHttp and converted by the request's converter.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.interceptor.withNetInterceptor
import com.drake.net.interfaces.ProgressListener
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

enum class Method { GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH }

/** How a downloaded body is written to disk (read by com.drake.net.response.file). */
class DownloadOptions {
    var dir: String? = null
    var name: String? = null
    var md5Verify = false
    var tempFile = false
    var nameConflict = false
}

/** The listeners told of a request's download progress (read by com.drake.net.interceptor.NetOkHttpInterceptor). */
class DownloadListeners(val list: MutableList<ProgressListener> = CopyOnWriteArrayList())

/** Marks the requests sent from one scope, so that the scope can cancel them. */
class RequestGroup(val id: Any?)

/** Records the type the response is to be converted into. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter set on this request, else NetConfig's. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

abstract class BaseRequest {
    var httpUrl: HttpUrl.Builder = HttpUrl.Builder()
    val okHttpRequest: Request.Builder = Request.Builder()
    /** Set clients get the interceptor that reports download progress. */
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
        set(value) {
            field = value.withNetInterceptor()
        }
    private var method = Method.GET
    private val download = DownloadOptions()
    private var downloadListeners: DownloadListeners? = null

    init {
        okHttpRequest.tag(DownloadOptions::class.java, download)
    }

    /** A full URL, or a path appended to NetConfig.host. */
    fun setPath(path: String?) {
        val url = path.orEmpty()
        val absolute = url.startsWith("http://", true) || url.startsWith("https://", true)
        httpUrl = (if (absolute) url else NetConfig.host + url).toHttpUrl().newBuilder()
    }

    fun setMethod(method: Method) {
        this.method = method
    }

    fun tag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    fun setTag(tag: Any?) = tag(tag)

    fun setGroup(id: Any?) {
        okHttpRequest.tag(RequestGroup::class.java, RequestGroup(id))
    }

    fun setClient(client: OkHttpClient) {
        okHttpClient = client
    }


    open fun param(name: String, value: String?) {
        httpUrl.addQueryParameter(name, value)
    }

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    fun setHeaders(headers: Headers) {
        okHttpRequest.headers(headers)
    }

    /** [listener] is told how many bytes of the response body have been read. */
    fun addDownloadListener(listener: ProgressListener) {
        val listeners = downloadListeners ?: DownloadListeners().also {
            downloadListeners = it
            okHttpRequest.tag(DownloadListeners::class.java, it)
        }
        listeners.list.add(listener)
    }

    fun setDownloadFileName(name: String?) {
        download.name = name
    }

    fun setDownloadDir(dir: String?) {
        download.dir = dir
    }

    /** An existing file whose MD5 equals the response's Content-MD5 is kept instead of downloading again. */
    fun setDownloadMd5Verify(enabled: Boolean = true) {
        download.md5Verify = enabled
    }

    /** The body is written to a temporary file that is renamed once complete. */
    fun setDownloadTempFile(enabled: Boolean = true) {
        download.tempFile = enabled
    }

    /** An existing file of the same name is kept; the download gets a numbered name. */
    fun setDownloadFileNameConflict(enabled: Boolean = true) {
        download.nameConflict = enabled
    }

    protected open fun requestBody(): RequestBody? = null

    open fun buildRequest(): Request {
        val body = if (method == Method.GET || method == Method.HEAD) null else requestBody() ?: ByteArray(0).toRequestBody()
        return okHttpRequest.method(method.name, body).url(httpUrl.build()).build()
    }

    /** Runs the request hook, sends the request and converts the response into [R]. */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified R> execute(): R {
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(typeOf<R>())
        return convert(typeOf<R>().javaType, send())
    }

    fun send(): Response {
        val request = buildRequest()
        try {
            return okHttpClient.newCall(request).execute()
        } catch (e: SocketTimeoutException) {
            throw NetSocketTimeoutException(request, e.message, e)
        } catch (e: ConnectException) {
            throw NetConnectException(request, e.message, e)
        } catch (e: UnknownHostException) {
            throw NetConnectException(request, e.message, e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> convert(type: Type, response: Response): R {
        try {
            return response.request.converter().onConvert<R>(type, response) as R
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}

/** A request whose parameters go into the URL's query (GET). */
open class UrlRequest : BaseRequest()

/** A request with a body: set directly, as JSON, or from form parameters. */
open class BodyRequest : BaseRequest() {
    @set:JvmName("assignBody")
    var body: RequestBody? = null
    private val formBody = FormBody.Builder()

    init {
        setMethod(Method.POST)
    }

    fun setBody(body: RequestBody?) {
        this.body = body
    }

    override fun param(name: String, value: String?) {
        if (value != null) formBody.add(name, value)
    }

    fun json(body: String?) {
        this.body = body.orEmpty().toRequestBody(JSON)
    }

    fun json(body: JSONObject?) = json(body?.toString())
    fun json(body: JSONArray?) = json(body?.toString())
    fun json(body: Map<String, Any?>?) = json(body?.let { JSONObject(it) })

    override fun requestBody(): RequestBody = body ?: formBody.build()

    companion object {
        private val JSON = "application/json;charset=utf-8".toMediaType()
    }
}
