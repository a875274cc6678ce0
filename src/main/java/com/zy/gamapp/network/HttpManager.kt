/*
 * Wraps Drake Net and OkHttp for the app's server calls: initialize configures the shared client's
 * timeouts and installs ResponseConverter, and the path builders turn a numeric requestId into a
 * module path. The asynchronous helpers open a NetCoroutineScope tied to a lifecycle owner, which
 * ends on ON_DESTROY unless the owner is the process owner. They report text or Gson-parsed
 * results through callbacks and turn failures into user text with toErrorMessage. The blocking
 * helpers and the nested module objects build a Net.post request with a JSON body and execute it
 * on the calling thread, some on the 10-second client. Relative paths resolve against the base URL
 * that initialize sets.
 */
package com.zy.gamapp.network

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Get
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.Post
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.ServerResponseException
import com.drake.net.okhttp.setConverter
import com.drake.net.response.file
import com.drake.net.scope.NetCoroutineScope
import com.drake.net.utils.scopeNetLife
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.family.LuckyBagSet
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * A singleton, so the lazy short-timeout client and all helpers are shared by every caller in the
 * process.
 */
object HttpManager {
    /**
     * 短超时（10秒）OkHttpClient
     */
    val shortTimeOkHttpClient: OkHttpClient by lazy {
        // Built on first access only, and kept separate from the client NetConfig configures. At
        // HEADERS level the interceptor logs request and response lines and headers but no bodies.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor(PrettyLogger()).apply {
                level = HttpLoggingInterceptor.Level.HEADERS
            })
            .build()
    }

    /** 根据类型选择接口路径，未知类型走 im */
    fun resolveApiPath(requestId: Int, path: String): String {
        // Example: resolveApiPath(5, "voice") has no matching branch, so it falls to the else
        // branch and returns "/im/interface/v2/sdkData?requestId=5&a=1&b=2&action=custom". The
        // "ac" branch returns buildAcPath, whose result has no leading slash.
        return when (path) {
            "live" -> buildLivePath(requestId)
            "chat" -> buildChatPath(requestId)
            "ac" -> buildAcPath(requestId)
            "common" -> buildCommonPath(requestId)
            "im" -> buildImPath(requestId)
            else -> buildImPath(requestId)
        }
    }

    /** key 为空且 value 为 Map 时按 Map 组装参数 */
    fun buildParamsStatic(requestId: String?, any: Any?, couId: Int): JsonObject {
        // TextUtils.isEmpty is true for both null and "", so a blank key with a Map value takes
        // the map branch. Every other combination goes to buildJsonEntry, including a blank key
        // with a non-Map value. Both branches pass the request id through as couId.
        return if (TextUtils.isEmpty(requestId) && any is Map<*, *>) {
            // The cast checks only that the value is a Map. Callers must supply String keys.
            @Suppress("UNCHECKED_CAST")
            BaseApplication.application.createAppRouter().buildJsonResult(any as Map<String, Any?>, couId)
        } else {
            BaseApplication.application.createAppRouter().buildJsonEntry(requestId, any, couId)
        }
    }

    /**
     * 初始化 Net 库（Drake Net）
     */
    fun initialize(context: Context) {
        // The base URL comes from ApiConfig and the block configures the builder of NetConfig's
        // shared OkHttpClient. Connect, read and write timeouts are 15, 40 and 30 seconds.
        NetConfig.initialize(ApiConfig.baseUrl(), context) {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(40, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // Every request executed on NetConfig's client is converted by ResponseConverter,
            // including the execute<T>() calls below.
            setConverter(ResponseConverter)
        }
    }

    /**
     * Only the HTTP status family, timeouts, connection failures and conversion failures get
     * specific text. Any other Throwable gets the generic network error text, for example a Gson
     * parse error or an exception thrown inside a success callback.
     */
    fun toErrorMessage(e: Throwable): String {
        return when (e) {
            is ServerResponseException -> {
                "服务器异常错误"
            }

            is NetSocketTimeoutException -> {
                "服务器连接超时"
            }

            is NetConnectException -> {
                "请检查您的网络连接是否正常"
            }

            is ConvertException -> {
                "数据解析异常"
            }

            else -> {
                "网络错误"
            }
        }
    }

    /** 日志拦截器格式化 JSON */
    class PrettyLogger : HttpLoggingInterceptor.Logger {

        /**
         * Reshapes a log line only when it begins with "{" after trimming. All other lines are
         * printed unchanged.
         */
        override fun log(message: String) {
            try {
                if (!message.trim().startsWith("{")) {
                    Platform.get().log(message)
                    return
                }
                // Expects an envelope whose "data" field holds a JSON object encoded as a string.
                // That string is parsed again so the log shows the nested object expanded.
                val main = JsonParser.parseString(message)
                val asJsonObject: JsonObject = main.asJsonObject
                val dataStr = asJsonObject.get("data").asString
                // Removing and re-adding "data" moves it to the end of the printed key order. For
                // example, {"data":"{\"a\":1}","code":0} logs as {"code":0,"data":{"a":1}}.
                asJsonObject.remove("data")
                asJsonObject.add("data", JsonParser.parseString(dataStr).asJsonObject)
                val finalLog = GsonUtils.toJson(asJsonObject)
                Platform.get().log(finalLog)
            } catch (e: Throwable) {
                // Any failure falls back to printing the raw message, so logging never throws.
                // This covers a non-object line, a missing "data" field, and "data" that is not a
                // string or does not hold an object.
                Platform.get().log(message)
            }
        }
    }

    // 字符串格式的body
    fun toStringRequestBody(text: String): RequestBody =
        text.toRequestBody("application/json;charset=utf-8".toMediaType())

    // json格式的Body
    fun toJsonRequestBody(json: JSONObject): RequestBody =
        json.toString().toRequestBody("application/json;charset=utf-8".toMediaType())

    // json格式的Body
    fun toJsonObjectRequestBody(json: JsonObject): RequestBody =
        json.toString().toRequestBody("application/json;charset=utf-8".toMediaType())

    // 接口路径，带 requestId 参数
    fun buildCommonPath(code: Int): String = "/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    /**
     * Uses the same query suffix as buildCommonPath under the /live prefix. For example,
     * buildLivePath(7) gives "/live/interface/v2/sdkData?requestId=7&a=1&b=2&action=custom".
     */
    fun buildLivePath(code: Int): String = "/live/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    /**
     * The same query suffix under the /chat prefix.
     */
    fun buildChatPath(code: Int): String = "/chat/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    /**
     * The same query suffix under the /im prefix. resolveApiPath also uses it for unknown types.
     */
    fun buildImPath(code: Int): String = "/im/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    /**
     * The same query suffix under the /voice prefix. resolveApiPath has no branch that reaches it;
     * VoiceApi and the voice aliases below use it.
     */
    fun buildVoicePath(code: Int): String = "/voice/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    // 不带前导斜杠
    fun buildAcPath(code: Int): String = "ac/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    /**
     * Identical to buildAcPath apart from the leading slash. AcApi uses this form, while
     * resolveApiPath("ac") uses the slashless one.
     */
    fun buildAcRootPath(code: Int): String = "/ac/interface/v2/sdkData?requestId=$code&a=1&b=2&action=custom"

    fun postJson(
        lifecycleOwner: LifecycleOwner, url: String, value: JSONObject,
        netWorkCallBackListener: ResultCallback<String>
    ) {
        // A process owner becomes null, so the scope is not bound to the app-wide lifecycle and no
        // ON_DESTROY cancels it. Main dispatching means both callbacks run on the main thread.
        val scope = NetCoroutineScope(
            if (lifecycleOwner is ProcessLifecycleOwner) null else lifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.Main
        )

        // The success callback runs inside the launch block, so an exception it throws also lands
        // in catch and is reported through onFailure.
        scope.launch {
            // The second argument is the request tag, here the owner object itself, even when it
            // is the process owner.
            val result = Post<String>(url, lifecycleOwner) {
                json(value)
            }.await()
            netWorkCallBackListener.onSuccess(result)
        }.catch {
            // The error code is always -1. The HTTP status and the exception are not passed on,
            // only the mapped message.
            netWorkCallBackListener.onFailure(-1, toErrorMessage(it))
        }
    }

    // 同步阻塞请求
    inline fun <reified T> postJsonSync(path: String, json: JSONObject): T {
        // Blocks the calling thread until the reply is converted, and any network or conversion
        // exception propagates to the caller. T is reified, so the converter receives the full
        // generic type, such as GamResponse<Foo>, as a ParameterizedType.
        val request = Net.post(path)
        request.body = toJsonRequestBody(json)
        return request.execute<T>()
    }

    // 同步阻塞请求，使用短超时客户端
    inline fun <reified T> postJsonSyncWithClient(path: String, json: JSONObject): T {
        val request = Net.post(path)
        // Swaps in the 10-second client for this request only. Other requests keep NetConfig's
        // client.
        request.okHttpClient = shortTimeOkHttpClient
        request.body = toJsonRequestBody(json)
        return request.execute<T>()
    }

    fun postFormBody(
        lifecycleOwner: LifecycleOwner, url: String, value: Map<String, String>,
        netWorkCallBackListener: ResultCallback<String>
    ) {
        var mLifecycleOwner: LifecycleOwner? = lifecycleOwner
        if (mLifecycleOwner is ProcessLifecycleOwner) {
            mLifecycleOwner = null
            LogUtils.e("传了ProcessLifecycleOwner:$mLifecycleOwner")
        }
        // Unlike postJson, this scope uses Dispatchers.IO, so both callbacks run off the main
        // thread. Callers must switch threads before touching views.
        val scope = NetCoroutineScope(
            mLifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.IO
        )
        scope.launch {
            // Tagged with the original owner even when the scope itself was given null.
            val result = Post<String>(url, lifecycleOwner) {
                // Each map entry becomes one form field.
                value.forEach { (k, v) -> param(k, v) }
            }.await()
            netWorkCallBackListener.onSuccess(result)
        }.catch {
            netWorkCallBackListener.onFailure(-1, toErrorMessage(it))
        }
    }

    /**
     * Same flow as postJson, but the map is sent through json(...) as a JSON body rather than as
     * form fields.
     */
    fun post(
        lifecycleOwner: LifecycleOwner, url: String, value: Map<String, String>,
        netWorkCallBackListener: ResultCallback<String>
    ) {
        var mLifecycleOwner: LifecycleOwner? = lifecycleOwner
        if (mLifecycleOwner is ProcessLifecycleOwner) {
            mLifecycleOwner = null
            LogUtils.e("传了ProcessLifecycleOwner:$mLifecycleOwner")
        }
        NetCoroutineScope(
            mLifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.Main
        ).launch {
            // Tagged with the original owner even when the scope itself was given null.
            val result = Post<String>(url, lifecycleOwner) {
                json(value)
            }.await()
            netWorkCallBackListener.onSuccess(result)
        }.catch {
            netWorkCallBackListener.onFailure(-1, toErrorMessage(it))
        }
    }

    /*
     * get请求
     */
    fun get(
        lifecycleOwner: LifecycleOwner, url: String,
        successful: (String) -> Unit,
        failure: (Int, String) -> Unit
    ) {
        // Same scope setup as postJson. A GET has no body, so only the URL and the owner tag go
        // out.
        val scope = NetCoroutineScope(
            if (lifecycleOwner is ProcessLifecycleOwner) null else lifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.Main
        )

        scope.launch {
            // The text reply is passed as-is. No Gson parsing happens here.
            val result = Get<String>(url, lifecycleOwner).await()
            successful.invoke(result)
        }.catch {
            failure.invoke(-1, toErrorMessage(it))
        }
    }

    /**
     * 请求服务器
     * tag：请求标签
     * path：接口路径前缀
     * requestID：接口code
     * key、value：请求参数
     * tClass：解析类的类型
     * baseNetCall：回调
     * type：接口根路径类型
     */
    fun <T> post(
        lifecycleOwner: LifecycleOwner, tag: String, path: String, requestID: Int, key: String?, value: Any?,
        tClass: Class<T>, baseNetCall: ResultCallback<T>?, type: String = "common"
    ) {
        // The process owner is replaced by null so the scope ignores it, while the request further
        // down is tagged with the caller's tag string instead.
        var mLifecycleOwner: LifecycleOwner? = lifecycleOwner

        if (mLifecycleOwner is ProcessLifecycleOwner) {
            mLifecycleOwner = null
            LogUtils.e("传了ProcessLifecycleOwner:$mLifecycleOwner")
        }
        NetCoroutineScope(
            mLifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.Main
        ).launch {
            // The URL is the caller's prefix plus the module path. For example, path "" with type
            // "live" and requestID 3 gives
            // "/live/interface/v2/sdkData?requestId=3&a=1&b=2&action=custom". The tag string is
            // what cancelByTag can match.
            val result = Post<String>(path + resolveApiPath(requestID, type), tag) {
                // Sets the body directly to the parameters built by buildParamsStatic, with the
                // request id also passed as couId.
                body = toJsonObjectRequestBody(buildParamsStatic(key, value, requestID))
            }.await()
            // Gson parses the text into tClass inside the launch block. A malformed reply throws
            // there, reaches catch and is reported as the generic network error. A null
            // baseNetCall still sends the request, and the result is dropped.
            baseNetCall?.onSuccess(GsonUtils.fromJson(result, tClass))
        }.catch {
            baseNetCall?.onFailure(-1, toErrorMessage(it))
        }
    }

    fun <T> replyWithType(
        lifecycleOwner: LifecycleOwner,
        tag: String,
        requestID: Int,
        key: String?,
        value: Any?,
        tClass: Class<T>,
        baseNetCall: ResultCallback<T>?,
        type: String = "common"
    ) {
        // An empty prefix makes the URL the module path alone.
        post(lifecycleOwner, tag, "", requestID, key, value, tClass, baseNetCall, type)
    }

    fun <T> replyCommon(
        lifecycleOwner: LifecycleOwner,
        tag: String,
        requestID: Int,
        key: String?,
        value: Any?,
        tClass: Class<T>,
        baseNetCall: ResultCallback<T>?
    ) {
        // Fixes the module to "common", so the reply goes to /interface/v2/sdkData.
        replyWithType(lifecycleOwner, tag, requestID, key, value, tClass, baseNetCall, type = "common")
    }

    @Throws(InterruptedException::class)
    fun <T> postBlocking(
        lifecycleOwner: LifecycleOwner,
        requestID: Int,
        key: String?,
        value: Any?,
        tClass: Class<T>,
        type: String = "common",
        netWorkCallBackListener: ResultCallback<T>
    ) {
        // Forwards with an empty tag, so the request carries "" as its tag. The callback receives
        // the result in the same way as replyWithType.
        runBlocking {
            replyWithType(
                lifecycleOwner = lifecycleOwner,
                tag = "",
                requestID = requestID,
                key = key,
                value = value,
                tClass = tClass,
                baseNetCall = netWorkCallBackListener,
                type = type
            )
        }
    }

    /**
     * Decides how each raw OkHttp response becomes the type a request asked for. Raw bodies,
     * GamResponse types, files and the Response itself are handled in that order, and anything
     * unmatched is a ConvertException.
     */
    object ResponseConverter : NetConverter {

        @Throws(IOException::class, JSONException::class)
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            // 检查服务器错误
            when (response.code) {
                in 500..599 -> throw ServerResponseException(response, response.message)
            }

            // Each of these branches returns only on a 2xx. A non-2xx reply falls through them
            // and, unless Response was requested, ends in ConvertException. For example, a String
            // request that gets a 404 fails with ConvertException, which maps to the data parsing
            // text.
            when (succeed) {
                String::class.java -> if (response.isSuccessful) return response.body?.string() as? R
                ByteString::class.java -> if (response.isSuccessful) return response.body?.byteString() as? R
                is GenericArrayType -> if (succeed.genericComponentType == Byte::class.java) {
                    if (response.isSuccessful) return response.body?.bytes() as? R
                }
            }

            // 如果返回的是 GamResponse，解析后返回
            if (succeed is ParameterizedType && succeed.rawType == GamResponse::class.java && response.isSuccessful) {
                // A missing body is treated as an empty string and handed to the parser rather
                // than failing here.
                val jsonString = response.body?.string() ?: ""
                return parseJsonString(jsonString, succeed) as? R
            }
            // Covers raw GamResponse and its subclasses requested by class.
            if (succeed is Class<*> && GamResponse::class.java.isAssignableFrom(succeed) && response.isSuccessful) {
                val jsonString = response.body?.string() ?: ""
                return parseJsonString(jsonString, succeed) as? R
            }
            // Uses Net's file handling, so the download settings set on the request decide where
            // the file is written.
            if (succeed == File::class.java && response.isSuccessful) return response.file() as? R

            // 返回完整的 Response 对象
            if (succeed == Response::class.java) return response as? R

            // 转换失败
            throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
        }

        /**
         * 解析 JSON 字符串为 GamResponse
         */
        @Throws(JSONException::class)
        private fun parseJsonString(jsonString: String, type: Type): Any {
            // Passes the full Type through so GamResponse.parse can build the nested data type.
            return GamResponse.parse(jsonString, type)
        }
    }

    /**
     * 文件下载（使用 Drake Net 库）
     * @param lifecycleOwner 生命周期拥有者
     * @param url 文件URL
     * @param filePath 保存路径，默认使用应用 files 目录
     * @param fileName 文件名
     * @param progress 结果回调
     */
    fun download(
        lifecycleOwner: AppCompatActivity,
        url: String,
        filePath: String = lifecycleOwner.filesDir.path,
        fileName: String,
        progress: (Boolean, Int, File) -> Unit
    ) {
        // The scope is bound to the activity's lifecycle, so leaving the activity ends the
        // download. The callback runs on the main thread.
        lifecycleOwner.scopeNetLife(dispatcher = Dispatchers.Main) {
            // The file name, directory, MD5 verification and temp-file options are all set on this
            // request before it is awaited.
            val file = Get<File>(url) {
                tag("HttpManager download")
                setDownloadFileName(fileName)
                setDownloadDir(filePath)
                setDownloadMd5Verify()
                setDownloadTempFile()
            }.await()
            // Fires only on success, always with true and 0, so no intermediate progress reaches
            // the caller.
            progress.invoke(true, 0, file)
        }.catch {
            // A failed download is only logged. The progress callback is not called, so the caller
            // gets no failure signal.
            LogUtils.e(it)
        }
    }

    /**
     * 取消指定tag的所有请求
     * @param tag 请求标签，如 "live/55004"
     */
    fun cancelByTag(tag: String) {
        // Only calls on NetConfig's client are scanned, so requests moved to the short-timeout
        // client are not reached here. Tags are compared with equals against each request's
        // untyped tag.
        for (call in NetConfig.okHttpClient.dispatcher.queuedCalls()) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
        // Calls already in flight are cancelled as well as queued ones.
        for (call in NetConfig.okHttpClient.dispatcher.runningCalls()) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
    }

    /**
     * 下载文件
     * @param url 文件URL
     * @param filePath 保存路径
     * @param fileName 文件名
     * @param block 下载完成回调
     */
    fun downloadFile(
        lifecycleOwner: LifecycleOwner,
        url: String,
        filePath: String = BaseApplication.application.filesDir.path,
        fileName: String,
        block: (File) -> Unit
    ) {
        // Unlike download, this version accepts any LifecycleOwner and drops a process owner from
        // the scope.
        val mLifecycleOwner = if (lifecycleOwner is ProcessLifecycleOwner) null else lifecycleOwner
        // IO dispatching means block receives the file on a background thread.
        val scope = NetCoroutineScope(
            mLifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.IO
        )
        scope.launch {
            // Tagged twice: with the owner in the call and with a fixed string inside the block.
            val result = Get<File>(url, lifecycleOwner) {
                tag("HttpManager download")
                setDownloadFileName(fileName)
                setDownloadDir(filePath)
                setDownloadMd5Verify()
                setDownloadTempFile()
            }.await()
            block(result)
        }.catch {
            // As in download, a failure is only logged and block is never called.
            LogUtils.e(it)
        }
    }

    /**
     * 通用API - 走 /common 根路径
     */
    object CommonApi {
        /**
         * Lets Java callers reach the method as a static call on CommonApi.
         */
        @JvmStatic
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            // Blocking, like postJsonSync, and always sent to the common path.
            val request = Net.post(buildCommonPath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }
    }

    /**
     * 直播间API - 走 /live 根路径
     */
    object LiveApi {
        /**
         * Returns the object itself, so Java callers can write LiveApi.getInstance().
         */
        val instance: LiveApi
            get() = this

        /** post under the name the family screens use */
        inline fun <reified T> doPostWithRequestParam(code: Int, json: JSONObject): T = post(code, json)

        /** The payload under key (merged flat when the key is blank) with userId and device fields */
        fun wrapRequestParam(key: String, json: JSONObject): JSONObject =
            JSONObject(buildParamsStatic(key, JsonParser.parseString(json.toString()), 0).toString())

        /**
         * Blocking, with the reified T passed through to the converter.
         */
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            val request = Net.post(buildLivePath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

        // 使用短超时客户端
        inline fun <reified T> postShortTimeout(code: Int, json: JSONObject): T {
            // Uses the 10-second client for this request, with the same /live path as post.
            val request = Net.post(buildLivePath(code))
            request.okHttpClient = shortTimeOkHttpClient
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }
    }

    /**
     * 聊天API - 走 /chat 根路径
     */
    object ChatApi {
        /**
         * Returns the object itself, so Java callers can write ChatApi.getInstance().
         */
        val instance: ChatApi
            get() = this

        /**
         * Blocking post to the /chat path for the given code.
         */
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            val request = Net.post(buildChatPath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

        // 使用短超时客户端
        inline fun <reified T> postShortTimeout(code: Int, json: JSONObject): T {
            // Uses the 10-second client for this request, with the same /chat path as post.
            val request = Net.post(buildChatPath(code))
            request.okHttpClient = shortTimeOkHttpClient
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }
    }

    /**
     * MIC语音服务API - 走 /voice 根路径
     */
    object VoiceApi {

        @JvmStatic
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            // Blocking post to the /voice path for the given code.
            val request = Net.post(buildVoicePath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

        // 使用短超时客户端
        @JvmStatic
        inline fun <reified T> postShortTimeout(code: Int, json: JSONObject): T {
            // Uses the 10-second client for this request, with the same /voice path as post.
            val request = Net.post(buildVoicePath(code))
            request.okHttpClient = shortTimeOkHttpClient
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

        // The voice party calls by name: each is a POST of the wrapped body to its requestId,
        // run by the caller's execute<T>().
        private fun request(code: Int, requestBody: RequestBody): com.drake.net.request.BodyRequest =
            Net.post(buildVoicePath(code)).apply { body = requestBody }

        /**
         * Each named call returns the prepared request without sending it. The caller chooses when
         * to execute and which type to convert into.
         */
        fun createVoiceParty(requestBody: RequestBody) = request(10, requestBody)
        fun syncSeat(requestBody: RequestBody) = request(25, requestBody)
        fun likeSomeOne(requestBody: RequestBody) = request(36, requestBody)
        fun seatOpt(requestBody: RequestBody) = request(37, requestBody)
        fun updateRoomInfo(requestBody: RequestBody) = request(44, requestBody)
        fun updatePartyType(requestBody: RequestBody) = request(49, requestBody)
        fun applyTakeSeat(requestBody: RequestBody) = request(50, requestBody)
        fun uploadPartyOnlineTime(requestBody: RequestBody) = request(54, requestBody)
        fun setRoomMetadataByAdmin(requestBody: RequestBody) = request(55, requestBody)
        fun getRoomMetadataByAdmin(requestBody: RequestBody) = request(56, requestBody)
        fun getUserCardData(requestBody: RequestBody) = request(57, requestBody)
        /** The gift panel of a party (gift type 14, shown at position 1) for the party's anchor */
        fun getGiftData(anchorId: String): com.drake.net.request.BodyRequest {
            // Reads the current user id from the shared UserInfo instance at call time. The same
            // id goes both inside the gift object and at the top level.
            val userId = com.tencent.liteav.login.UserInfo.getInstance().userId
            val gift = JSONObject().put("giftType", 14).put("userId", userId)
                .put("showPositions", "1").put("anchorId", anchorId)
            // The body takes the form
            // {"gift":{"giftType":14,"userId":...,"showPositions":"1","anchorId":...},"userId":...}.
            return request(106, toJsonRequestBody(JSONObject().put("gift", gift).put("userId", userId)))
        }
        fun endParty(requestBody: RequestBody) = request(111, requestBody)
        fun enterParty(requestBody: RequestBody) = request(112, requestBody)
        fun getOnlineUserList(requestBody: RequestBody) = request(118, requestBody)
        fun sendPartyMessage(requestBody: RequestBody) = request(123, requestBody)
        fun getManagerList(requestBody: RequestBody) = request(130, requestBody)
        fun enterMessage(requestBody: RequestBody) = request(132, requestBody)
        fun endPartyData(requestBody: RequestBody) = request(133, requestBody)
        fun loadRoomHistory(requestBody: RequestBody) = request(153, requestBody)
        fun getPartyList(requestBody: RequestBody) = request(12, requestBody)
        fun optBlackList(requestBody: RequestBody) = request(18, requestBody)
        fun getBlackList(requestBody: RequestBody) = request(21, requestBody)
        fun getBanTalkList(requestBody: RequestBody) = request(22, requestBody)

        /** The banners of one position, from the app's banner call (requestId 93) */
        fun getBanner(type: Int): com.drake.net.request.BodyRequest =
            Net.post(buildCommonPath(93)).apply {
                // Sent to the common path rather than /voice. For example, type 2 posts
                // {"appBanner":{"type":2}}.
                body = toJsonRequestBody(JSONObject().put("appBanner", JSONObject().put("type", type)))
            }
    }

    /**
     * AC接口API - 走 /ac 根路径
     */
    object AcApi {
        /**
         * Uses the slash-prefixed /ac path.
         */
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            val request = Net.post(buildAcRootPath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

    }

    /**
     * IM聊天服务API - 走 /im 根路径
     */
    object ImApi {

        /**
         * Blocking post to the /im path for the given code.
         */
        inline fun <reified T> post(code: Int, json: JSONObject): T {
            val request = Net.post(buildImPath(code))
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

        // 使用短超时客户端
        inline fun <reified T> postShortTimeout(code: Int, json: JSONObject): T {
            // Uses the 10-second client for this request, with the same /im path as post.
            val request = Net.post(buildImPath(code))
            request.okHttpClient = shortTimeOkHttpClient
            request.body = toJsonRequestBody(json)
            return request.execute<T>()
        }

    }

    /** Chat-side calls of ChatRepository by name; each posts the wrapped parameters to its requestId */
    object ImApiInstance {
        /**
         * Each return type fixes the reified T, so the converter parses into GamResponse of that
         * data class. The calls block the calling thread.
         */
        fun queryLuckyBagList(json: JSONObject): GamResponse<LuckyBagSet> = ImApi.post(113, json)

        fun getLuckyBagDetail(json: JSONObject): GamResponse<LuckyBagEvent> = ImApi.post(112, json)

        fun queryNewFateMeeting(json: JSONObject): GamResponse<FateMeeting> = ImApi.post(62, json)

        /**
         * This call and the next two go to other modules: /chat for this one and subsidy info, /ac
         * for voice room status.
         */
        fun getFreeGiftBag(json: JSONObject): GamResponse<FreeBagResponse> = ChatApi.post(115, json)

        fun getVoiceRoomStatus(json: JSONObject): GamResponse<VoiceRoomStatus> = AcApi.post(40, json)

        fun queryUserSubsidyInfo(json: JSONObject): GamResponse<UserSubsidyRecord> = ChatApi.post(128, json)

        fun queryEmoticonList(json: JSONObject): GamResponse<GifEmojiResponse> = ChatApi.post(116, json)
    }

    /** Liked emoticons: add 117, delete 118, move to the front 119, list 120 */
    object ChatApiInstance {
        /**
         * All of these go to /chat. Calls whose reply carries no data are typed as
         * GamResponse<Empty>.
         */
        fun addLikeEmoticon(json: JSONObject): GamResponse<EmoticonWrapper> = ChatApi.post(117, json)

        fun deleteEmoticon(json: JSONObject): GamResponse<Empty> = ChatApi.post(118, json)

        fun top2Emoticon(json: JSONObject): GamResponse<Empty> = ChatApi.post(119, json)

        fun getLikeEmoticonList(json: JSONObject): GamResponse<EmoticonPackget> = ChatApi.post(120, json)
    }

    /**
     * Goes to the slash-prefixed /ac path through AcApi.
     */
    object AcApiInstance {
        /** Whether the user is shown in the running activity */
        fun checkShowInActivity(json: JSONObject): GamResponse<Empty> = AcApi.post(3, json)
    }

    /** Download with the result callback of download (success, progress, file) */
    fun downloadFile(
        lifecycleOwner: AppCompatActivity,
        url: String,
        filePath: String,
        fileName: String,
        progress: (Boolean, Int, File) -> Unit
    ) = download(lifecycleOwner, url, filePath, fileName, progress)

    /** Java callers reach the object as HttpManager.instance */
    @JvmField
    val instance: HttpManager = this

    /**
     * Returns the same singleton as the instance field, for Java callers that expect a getter.
     */
    @JvmStatic
    fun getInstance(): HttpManager = this

    // Paths of the modules under the names the callers use: voice rooms go to /voice, families
    // and red packets to /live.
    fun apiUrl(code: Int): String = buildVoicePath(code)

    /**
     * Every alias from apiUrl through resolvePath returns the same /voice path as buildVoicePath.
     */
    fun roomApiUrl(code: Int): String = buildVoicePath(code)

    fun buildPath(code: Int): String = buildVoicePath(code)

    fun buildApiPath(code: Int): String = buildVoicePath(code)

    fun voiceUrl(code: Int): String = buildVoicePath(code)

    fun giftPath(code: Int): String = buildVoicePath(code)

    fun voiceApiUrl(code: Int): String = buildVoicePath(code)

    fun getVoiceUrl(code: Int): String = buildVoicePath(code)

    fun userApiUrl(code: Int): String = buildVoicePath(code)

    fun resolvePath(code: Int): String = buildVoicePath(code)

    /**
     * This alias and the five after it return the /live path.
     */
    fun getUrl(code: Int): String = buildLivePath(code)

    fun getApiUrl(code: Int): String = buildLivePath(code)

    fun getSecondaryApiUrl(code: Int): String = buildLivePath(code)

    fun getPagedUrl(code: Int): String = buildLivePath(code)

    fun liveUrl(code: Int): String = buildLivePath(code)

    fun getLiveUrl(code: Int): String = buildLivePath(code)

    /**
     * This alias and chatPath return the /chat path.
     */
    fun chatApiUrl(code: Int): String = buildChatPath(code)

    fun chatPath(code: Int): String = buildChatPath(code)

    /**
     * The only alias here for the /im path.
     */
    fun imApiUrl(code: Int): String = buildImPath(code)

    // JSON bodies of the wrapped request parameters
    fun jsonBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    /**
     * All of these body aliases produce the same UTF-8 JSON body as toJsonRequestBody.
     */
    fun createJsonBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun toRequestBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun buildRequestBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun createRequestBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun requestBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun buildRequestParamBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    fun buildBody(json: JSONObject): RequestBody = toJsonRequestBody(json)

    /** JSON text for a request's json(...) body */
    fun getRequestBody(json: JSONObject): String = json.toString()

    /**
     * Returns the JSON text only. The caller must still wrap it in a request body.
     */
    fun buildRequestJson(json: JSONObject): String = json.toString()

    /** Room calls use the 10-second client */
    @get:JvmName("roomClient")
    val client: OkHttpClient
        get() = shortTimeOkHttpClient

    /**
     * Each of these getters returns the same lazy 10-second client, so the first call builds it.
     */
    fun getClient(): OkHttpClient = shortTimeOkHttpClient

    fun requestSetting(): OkHttpClient = shortTimeOkHttpClient

    fun roomRequestConfig(): OkHttpClient = shortTimeOkHttpClient

    fun giftClient(): OkHttpClient = shortTimeOkHttpClient

    fun getHeaders(): OkHttpClient = shortTimeOkHttpClient

    /**
     * Builds a new Headers instance on each call, holding the single JSON Content-Type pair.
     */
    fun headers(): Headers = Headers.headersOf("Content-Type", "application/json;charset=utf-8")

    // Error text for a failed call, under the names the callers use
    fun errorMessage(e: Throwable): String = toErrorMessage(e)

    /**
     * Both names forward to toErrorMessage and return the same text.
     */
    fun handleError(e: Throwable): String = toErrorMessage(e)

    object ErrorCodeMapper {
        // Static for Java callers and forwards to the outer mapping, so both always give the same
        // text.
        @JvmStatic
        fun toErrorMessage(e: Throwable): String = HttpManager.toErrorMessage(e)

        @JvmStatic
        fun getErrorMessage(e: Throwable): String = HttpManager.toErrorMessage(e)
    }

    /** Blocking JSON post whose reply is converted to T (GamResponse<...>) */
    inline fun <reified T> post(url: String, body: JSONObject): T = postJsonSync(url, body)

    /**
     * Blocking, with the caller supplying the whole body. T names only the data type, and the
     * reply is always parsed as GamResponse<T>.
     */
    inline fun <reified T> doPost(url: String, body: RequestBody): GamResponse<T> {
        val request = Net.post(url)
        request.body = body
        return request.execute<GamResponse<T>>()
    }

    /** Form post whose text reply goes to a ResultCallback; the owner's md5 is the tag (NetUtils.clearSession) */
    fun postFormWithCallback(
        lifecycleOwner: LifecycleOwner, url: String, value: Map<String, String>,
        callback: ResultCallback<String>
    ) {
        // Same scope setup as postJson: main-thread callbacks and no lifecycle binding for the
        // process owner.
        val scope = NetCoroutineScope(
            if (lifecycleOwner is ProcessLifecycleOwner) null else lifecycleOwner,
            Lifecycle.Event.ON_DESTROY,
            Dispatchers.Main
        )
        scope.launch {
            // The tag is the MD5 hex of the owner's toString(), so every form post from the same
            // owner instance carries the same tag string.
            val result = Post<String>(url, EncryptUtils.encryptMD5ToString(lifecycleOwner.toString())) {
                value.forEach { (k, v) -> param(k, v) }
            }.await()
            callback.onSuccess(result)
        }.catch {
            // As in the other callback helpers, the code is always -1, and exceptions thrown by
            // onSuccess also end up here.
            callback.onFailure(-1, toErrorMessage(it))
        }
    }
}
