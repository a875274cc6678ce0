/*
 * Runs small-game network calls and publishes the results as LiveData. fetchGameList fills
 * listLiveData, createGame fills createLiveData, and playGame fills playLiveData only for act 2.
 * playGame also edits the shared ChatCooldownGate.timestamps: act 3 clears it before the request
 * is sent, and a successful act 1 adds the player's end time. The failure handlers shown post
 * empty default responses rather than null.
 */
package com.zy.gamapp.ui.mine.web

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.model.responseBean.SmallGameCreateResponse
import com.zy.gamapp.model.responseBean.SmallGameListResponse
import com.zy.gamapp.model.responseBean.SmallGamePlayResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.ktx.setValueSafely
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import com.zy.gamlib.base.utils.ChatCooldownGate
import com.zy.gamlib.base.utils.LogUtils2
import java.security.MessageDigest

class GameWebViewModel :BaseViewModel(){

    val createLiveData = MutableLiveData<SmallGameCreateResponse>()
    val listLiveData = MutableLiveData<SmallGameListResponse>()
    val playLiveData = MutableLiveData<SmallGamePlayResponse>()

    fun createGame(toUserId:String) {

        // Fixed game parameters plus two player entries: the current user and toUserId. Gson
        // serialises this map to the JSON that is both encoded and signed.
        val params = mapOf<String, Any?>(
            "gameid" to 925,
            "round" to 1,
            "players" to listOf(
                mapOf(
                    "account" to UserInfo.getInstance().userId,
                    "subplatid" to "demoplat",
                    "ip" to "127.0.0.1",
                    "headimg" to "https://assets.example/common/default_head_img_male.png"
                ),
                mapOf(
                    "account" to toUserId,
                    "subplatid" to "demoplat",
                    "ip" to "127.0.0.1",
                    "headimg" to "https://assets.example/common/default_head_img_female.png"
                )
            ),
            "dizhu" to -1
        )

        val json = Gson().toJson(params)
        // The body is the UTF-8 JSON in Base64. NO_WRAP keeps it on one line, with no line breaks
        // or trailing newline.
        val body = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        LogUtils2.log("fktest7", "body: $body")

        // 生成签名
        val sign = md5(json + "abcd")
        LogUtils2.log("fktest7", "sign: $sign")
        NetUtils.createGame(
            this,
            body,
            sign,
            SmallGameCreateResponse::class.java,
            object : ResultCallback<SmallGameCreateResponse>() {
                override fun onSuccess(data: SmallGameCreateResponse?) {
                    // A null success body posts the same empty response as both failure callbacks,
                    // so observers cannot tell these cases apart.
                    createLiveData.setValueSafely(data ?: SmallGameCreateResponse(0, "", "", emptyList()))
                }

                override fun onFailure(code: Int, msg: String?) {

                    createLiveData.setValueSafely(SmallGameCreateResponse(0, "", "", emptyList()))
                }

                override fun onServerFailure(code: Int, msg: String?) {
                    createLiveData.setValueSafely(SmallGameCreateResponse(0, "", "", emptyList()))
                }

                })

    }

    fun playGame(act: Int, confCode: String,id:String? = "",familyId:String = "",toUserId:String = "") {
        // The list is cleared before the request is sent, so it stays cleared even if the call
        // fails.
        if (act==3){
            ChatCooldownGate.timestamps.clear()
        }
        NetUtils.postLiveRequest(
            this,
            427,
            "requestParam",
            mapOf(
                "act" to act,
                "confCode" to confCode,
                "id" to (id ?: ""),
                "familyId" to familyId,
                "toUserId" to toUserId
            ),
            SmallGamePlayResponse::class.java,
            object : ResultCallback<SmallGamePlayResponse>() {
                override fun onSuccess(data: SmallGamePlayResponse?) {
                    // Falls back to an empty response when the body or its responseBean is
                    // missing.
                    val responseBean = data?.responseBean ?:SmallGamePlayResponse()
                    if (act == 1) {
                        // For act 1 only the end time is recorded (0 when absent), and
                        // playLiveData gets nothing. Acts other than 1 and 2 do nothing on
                        // success.
                        ChatCooldownGate.timestamps.add(responseBean.player?.endTime?:0L)

                    }else if (act == 2){

                        playLiveData.setValueSafely(responseBean)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // The message is shown for every act, but only act 2 posts an empty response
                    // so that a playLiveData observer still gets a value.
                    ToastUtil.toastShortMessage(msg)
                    if (act == 2) {

                        playLiveData.setValueSafely(SmallGamePlayResponse())
                    } }
            }
        )
    }

    fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // Each digest byte is formatted as two lowercase hex digits, with negative bytes shown
        // unsigned (-1 gives "ff"). The 16-byte MD5 digest therefore becomes a 32-character
        // string.
        return digest.joinToString("") { "%02x".format(it) }
    }


    fun fetchGameList() {
        NetUtils.postLive(
            this,
            426,
            SmallGameListResponse::class.java,
            object : ResultCallback<SmallGameListResponse>() {
                override fun onSuccess(data: SmallGameListResponse?) {
                    val responseBean = data?.responseBean ?: SmallGameListResponse() // 给默认值
                    listLiveData.setValueSafely(responseBean)
                }


                override fun onFailure(code: Int, msg: String?) {
                    // On failure an empty list response is posted, so an observer still receives a
                    // value.
                    listLiveData.setValueSafely(SmallGameListResponse())
                }
            }
        )

    }

}
