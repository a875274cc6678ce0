/*
 * Wraps a face verification flow around a shared helper instance. fetchAccessToken stores an
 * access token and then chains into fetchSignTicket, which keeps the first returned ticket.
 * buildSign mixes that ticket with appId, user id, version and the nonce field into an uppercase
 * SHA-1 signature. That signature goes, together with a source photo, into a face id request, sent
 * either by callback (uploadSourcePhoto) or through a flow (submitFaceId). startFaceVerify hands
 * the face id, sign and nonce to the verification SDK, so the ticket must be fetched before any
 * signing call.
 */
package com.zy.gamapp.helper

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.JsonUtils
import com.drake.net.Net
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.ResultCallback

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import org.json.JSONObject

class TIMFaceVerifyHelper {

    private val secret = ""
    private val rawWxKey = "YOUR_KEY_LICENCE"
    private val version = "1.0.0"
    /**
     * Sent both inside the signature and in the request body, so the two must hold the same value
     * for the server to match them.
     */
    private var nonce = ""
    private var faceId: String? = null
    private var accessToken: String? = null
    /**
     * Filled asynchronously by fetchSignTicket; buildSign dereferences it with !! and throws while
     * it is still null.
     */
    private var signTicket: String? = null
    private var pendingState: String = ""

    companion object {
        const val appId = "YOUR_APP_ID"
        /**
         * Single shared instance, so a token and ticket fetched by one caller are visible to every
         * later caller.
         */
        val INSTANCE: TIMFaceVerifyHelper = TIMFaceVerifyHelper()
    }

    /**
     * Appends the ticket to the caller's list, which is mutated, then sorts it lexicographically
     * so input order does not matter. It then concatenates the values and hashes them. Example:
     * ["b","a"] with ticket "c" sorts to "abc", and the result is the SHA-1 hex of "abc" in upper
     * case.
     */
    fun computeSign(values: MutableList<String>, ticket: String): String {
        values.removeAll { it == null }
        values.add(ticket)
        values.sort()
        val sb = StringBuilder()
        for (value in values) {
            sb.append(value)
        }
        val sha1 = EncryptUtils.encryptSHA1ToString(sb.toString())
        // Locale.ROOT keeps the case mapping independent of the device locale.
        return sha1.uppercase(Locale.ROOT)
    }

    /**
     * Reads the "value" of the first entry in "tickets"; when the array is absent or empty,
     * signTicket keeps its old value, and failures are ignored.
     */
    fun fetchSignTicket(lifecycleOwner: LifecycleOwner, accessToken: String) {
        val url =
            "https://kyc.qcloud.com/api/oauth2/api_ticket?app_id=$appId&access_token=$accessToken&type=SIGN&version=$version"
        HttpManager.instance.get(lifecycleOwner, url, {
            val tickets = JsonUtils.getJSONArray(it, "tickets", null)
            if (tickets != null && tickets.length() > 0) {
                val ticket = JsonUtils.getString(tickets.get(0).toString(), "value", "")
                signTicket = ticket
            }
        }, { _, _ -> })
    }

    /**
     * The nine InputData arguments are positional, so their order must match the SDK constructor;
     * GRADE selects the SDK's grade verification mode.
     */
    fun startFaceVerify(
        context: Context,
        agreementNo: String,
        faceId: String,
        sign: String,
        nonce: String,
        listener: ((WbFaceVerifyResult) -> Unit)
    ) {
        val bundle = Bundle()
        val inputData = WbCloudFaceVerifySdk.InputData(
            faceId,
            agreementNo,
            appId,
            version,
            nonce,
            UserInfo.getInstance().userId,
            sign,
            FaceVerifyStatus.Mode.GRADE,
            rawWxKey
        )
        bundle.putSerializable("inputData", inputData)
        bundle.putString(
            "WBFaceVerifyLanguage",
            "WBFaceVerifyLanguage_zh_cn"
        )
        bundle.putString(
            "colorMode",
            "white"
        )
        bundle.putString(
            "customerTipsInUpload",
            "已提交审核,请等待结果"
        )
        bundle.putInt("uiType", 1)
        bundle.putString("compareType", "idCard")//模式设置为指定模式
        bundle.putBoolean("videoUpload", false)//关闭上传视频
        bundle.putBoolean("videoCheck", false)//关闭检测视频
        bundle.putBoolean("playVoice", false)
        // Verification itself starts only after the SDK login callback reports success.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(
            context, bundle, FaceLoginListener(context, listener)
        )
    }

    /**
     * On success the token is stored before the ticket request is issued, because that request
     * embeds the token; errors are swallowed, leaving both fields unchanged.
     */
    fun fetchAccessToken(lifecycleOwner: LifecycleOwner) {
        val url =
            "https://kyc.qcloud.com/api/oauth2/access_token?app_id=$appId&secret=$secret&grant_type=client_credential&version=$version"
        HttpManager.instance.get(lifecycleOwner, url, {
            accessToken = JsonUtils.getString(it, "access_token")
            fetchSignTicket(lifecycleOwner, accessToken!!)
        }, { _, _ -> })
    }

    /**
     * Draws 32 values in 0..15 and appends each one as a single hex digit, which gives a
     * 32-character lowercase hex string.
     */
    fun generateNonce(): String {
        val buffer = StringBuilder(32)
        val random = java.security.SecureRandom()
        for (i in 0 until 32) {
            val value = random.nextInt(16)
            buffer.append(Integer.toHexString(value))
        }
        return buffer.toString()
    }

    fun uploadSourcePhoto(
        lifecycleOwner: LifecycleOwner, sourcePhotoStr: String, listener: ResultCallback<String>
    ) {
        // Derived from the current milliseconds, so two calls in the same millisecond produce the
        // same order number.
        val orderNo = "testReflect${System.currentTimeMillis()}"
        val url =
            "https://miniprogram-kyc.tencentcloudapi.com/api/server/getAdvFaceId?orderNo=$orderNo"
        val signTicket: MutableList<String> = ArrayList()
        signTicket.add(appId)
        signTicket.add(UserInfo.getInstance().userId)
        signTicket.add(version)
        signTicket.add(nonce)
        val sign = buildSign()
        val params = ArrayMap<String, String>()
        params["appId"] = appId
        params["orderNo"] = orderNo
        params["version"] = version
        params["sign"] = sign
        params["nonce"] = nonce
        params["userId"] = UserInfo.getInstance().userId
        params["sourcePhotoStr"] = sourcePhotoStr
        params["sourcePhotoType"] = "2"
        val jsonObj = JSONObject(params)
        HttpManager.instance.postJson(lifecycleOwner, url, jsonObj, listener)
    }

    /**
     * Precondition: signTicket is set, otherwise this throws NullPointerException.
     */
    fun buildSign(): String {
        val nonceTicket = mutableListOf(appId, UserInfo.getInstance().userId, version, nonce)
        return computeSign(nonceTicket, signTicket!!)
    }

    /**
     * Cold flow: nothing runs until it is collected; it then builds the same body as
     * uploadSourcePhoto, blocks on the POST and emits exactly one response string. Exceptions
     * propagate to the collector.
     */
    fun faceIdFlow(sourcePhotoStr: String) = flow {
        val orderNo = "testReflect${System.currentTimeMillis()}"
        val url =
            "https://miniprogram-kyc.tencentcloudapi.com/api/server/getAdvFaceId?orderNo=$orderNo"
        val sign = buildSign()
        val params = ArrayMap<String, String>()
        params["appId"] = appId
        params["orderNo"] = orderNo
        params["version"] = version
        params["sign"] = sign
        params["nonce"] = nonce
        params["userId"] = UserInfo.getInstance().userId
        params["sourcePhotoStr"] = sourcePhotoStr
        params["sourcePhotoType"] = "2"
        val jsonObj = JSONObject(params)
        // Blocking request; the flow is collected inside a coroutine
        val request = Net.post(url)
        request.body = HttpManager.instance.createJsonBody(jsonObj)
        val result = request.execute<String>()
        emit(result)
    }

    fun getFaceId(): String? {
        return faceId
    }

    fun setFaceId(faceId: String?) {
        this.faceId = faceId
    }

    fun getAccessToken(): String? {
        return accessToken
    }

    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    fun getSignTicket(): String? {
        return signTicket
    }

    /**
     * Lets a caller supply a ticket directly so that buildSign works without fetchSignTicket.
     */
    fun setSignTicket(sign: String?) {
        this.signTicket = sign
    }

    fun submitFaceId(
        lifecycleOwner: LifecycleOwner, sourcePhotoStr: String, listener: ResultCallback<String>
    ) {
        // Running in lifecycleScope cancels the request when the owner's lifecycle is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            val jobFlow =
                faceIdFlow(sourcePhotoStr).catch { ex ->
                    listener.onFailure(-1, ex.message ?: ex.toString())
                }.collect(
                    PostFaceIdCollector(listener),
                )
        }
    }

    /**
     * Bridges SDK login to verification: a successful login starts the face check and forwards its
     * result. A failed login only releases the SDK and does not notify the listener.
     */
    private class FaceVerifyCallback(
        private val context: Context,
        private val listener: (WbFaceVerifyResult) -> Unit
    ) : WbCloudFaceVerifyLoginListener {
        override fun onLoginSuccess() {
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context) { result ->
                listener(result)
            }
        }

        override fun onLoginFailed(error: WbFaceError?) {
            WbCloudFaceVerifySdk.getInstance().release()
        }
    }
}

/**
 * Forwards each emitted response to onSuccess; since catch sits upstream of this collector,
 * exceptions thrown here are not turned into onFailure.
 */
private class PostFaceIdCollector(val listener: ResultCallback<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        listener.onSuccess(value)
    }
}
