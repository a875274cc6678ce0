/*
 * Helpers that link family screens, gift requests and room barrage to the rest of the app.
 * applyFamily sends a join application and, when the server joins directly, fetches the user's
 * family and hands it to join, which opens the group chat and then closes family-related
 * activities through finishFamilyAllActivity. Both request overloads collect sendGift in the
 * owner's lifecycleScope and turn each emitted JSON string into one ResultCallback success or
 * failure. The generic overload passes this work to BridgeHelperRequestClosure2 and
 * RequestCollector. transform turns stored room messages into barrage models.
 */
package com.zy.gamapp.family

import actions.ConfirmAction
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.ChannelHelper
import app.config5.RechargeConfig
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.model.GroupCloudCustomModel
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Maps a gif emoji item onto an Emoji: size from h and w, a fixed description, the gif address as
 * imageUrl with pathSource "url", and dataId and md5 copied over.
 */
fun GifEmojiResponse.GifEmoji.toEmoji(): Emoji {
    return Emoji().also {
        it.height = this.h
        it.width = this.w
        it.desc = "动图"
        it.imageUrl = this.gif
        it.pathSource = "url"
        it.id = this.dataId
        it.md5 = this.md5
    }
}

object BridgeHelper {
    /** Runs a confirm popup's block (BridgeConfirmListener) */
    @JvmStatic
    fun runBlock(action: ConfirmAction) = action.run()

    /**
     * Shows a notice popup with a fixed title and a blank cancel text; touching outside and the
     * back key are both turned off, and block is wired to the popup's button click listener.
     */
    private fun alertContent(activity: AppCompatActivity, content:String, block:() -> Unit) {
        val xpopup = BaseXpopup(activity)
        xpopup.setContent(content)
        xpopup.setTitle("温馨提示")
        xpopup.setCancelText("")
        xpopup.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn3)
        xpopup.cancelTextColor = Color.parseColor("#333333")
        xpopup.setConfirmText("确认")
        xpopup.clearTitleBold()
        xpopup.setOnBtnClickListener { block() }
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).navigationBarColor(Color.BLACK).asCustom(xpopup).show()
    }

    fun join(family: Family, activity: AppCompatActivity) {
        // openChat reports whether the chat opened; on false nothing else happens and the current
        // family screens stay open.
        val isSuccess = ChatActivity.openChat(activity, V2TIMConversation.V2TIM_GROUP, family.groupId, family.familyName, family.coverImage)
        if (!isSuccess) {
            return
        }
        // Closing the family activities is posted to the main looper 100 ms later instead of
        // running right away.
        Handler(Looper.getMainLooper()).postDelayed({
            finishFamilyAllActivity()
        }, 100)
    }

    fun applyFamily(
        viewModel: FamilyViewModel,
        fromUser: String,
        familyId: String,
        timestamp: Long,
        activity: AppCompatActivity
    ) {
        // familyId must be a decimal integer string, since toInt throws NumberFormatException
        // otherwise.
        viewModel.applyJoin(familyId.toInt(), fromUser, timestamp, object: GamResponseObserver<JoinWays>(activity) {
            override fun onSuccessful(response: GamResponse<JoinWays>) {
                if (response.resultCode == 0) {
                    // isDirectjoin 0 only shows a toast; any other value, including missing data,
                    // fetches the user's family and, if one is returned, opens its chat through
                    // join.
                    if (response.data?.isDirectjoin == 0) {
                        ToastUtils.showShort("已发出申请，请耐心等待")
                    } else {
                        viewModel.fetchMyFamily(object : GamResponseObserver<MyFamilyWrap>(activity) {
                            override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                                response.data?.myFamily?.let {
                                    join(it, activity)
                                }
                            }
                        })
                    }
                } else if (response.resultCode == 2001) {
                    // Code 2001 shows the server message in the notice popup with a no-op block.
                    alertContent(activity, response.resultInfo ?: "", {})
                } else if (response.resultCode == 2008) {
                    DialogHelper.getInstance().showRealNameDialog(activity)
                }
                else if (response.resultCode == 2018) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity)
                }else if (response.resultCode == 2010) {
                    // Code 2010 and every unlisted code behave the same: the server message is
                    // toasted only when it is not blank.
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo ?: "")
                    }
                } else {
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo ?: "")
                    }
                }

                // The invite card click is reported for every result code, but only when a
                // positive timestamp was passed; e.g. timestamp 0 skips reporting, while code 2001
                // with timestamp 5 reports result fail.
                if (timestamp > 0) {
                    val params: MutableMap<String, String> = HashMap()
                    params.put(
                        "result",
                        if (response.resultCode == 0) "success" else "fail"
                    )
                    params.put("family", familyId)
                    ChannelHelper.getInstance()
                        .reportEventWithParams(activity, "invite_card_click", params)
                }
            }
        })
    }

    fun finishFamilyAllActivity() {
        val activityList = ActivityUtils.getActivityList()
        // find with the ^ anchor matches names that start with Family and contain Activity later,
        // so FamilyInfoActivity is finished but MyFamilyActivity is not.
        val pattern = Pattern.compile("^Family.*Activity");
        for (activity in activityList) {
            val activityName = activity.javaClass.simpleName
            if (activityName.contains("ThresholdSettingActivity") ||
                activityName.contains("TransOwnerActivity") ||
                pattern.matcher(activityName).find() ) {
                activity.finish()
            }
        }
    }

    /**
     * Parses every response as a raw BaseResponse. The work runs in the owner's lifecycleScope, so
     * it is cancelled when the owner is destroyed; with a null callback results are dropped.
     */
    fun request(
        lifecycleOwner: LifecycleOwner,
        code:Int,
        key: String,
        arrayMap: ArrayMap<String, Any?>,
        callback: ResultCallback<BaseResponse<*>>? = null
    ) {
        lifecycleOwner.lifecycleScope.launch {
            GlobalGamRepository.getInstance().sendGift(code, key, arrayMap)
                .catch { it.printStackTrace()
                    callback?.onFailure(-1, HttpManager.toErrorMessage(it)) }
                .collect { response ->
                    if (TextUtils.isEmpty(response)) {
                        callback?.onFailure(-1, "数据为空")
                    } else {
                        val resp = GsonUtils.fromJson(response, BaseResponse::class.java)
                        // An empty body and a body Gson parses to null both fail with -1. Success
                        // needs resultCode 0 and non-null data, so code 0 with null data reaches
                        // onFailure with code 0.
                        if (resp == null) {
                            callback?.onFailure(-1, "数据为空")
                        } else if (resp.resultCode == 0 && resp.data != null) {
                            callback?.onSuccess(resp)
                        } else {
                            // Code 9 also records the required diamond amount in RechargeConfig
                            // before the failure is reported.
                            if (resp.resultCode == 9) {
                                RechargeConfig.updateRequiredDiamond(resp.parseRequiredDiamond())
                            }
                            callback?.onFailure(resp.resultCode, resp.resultInfo)
                        }
                    }
                }
        }
    }

    /**
     * Builds one barrage model per stored JSON text message. A message that throws while parsing,
     * such as one with a missing or empty MsgBody array, is logged and skipped, so the result can
     * be shorter than recentTextMsg.
     */
    fun transform(recent: RoomRecentMgs): ArrayList<TUIBarrageModel> {
        val result = ArrayList<TUIBarrageModel>(recent.recentTextMsg.size)
        for (text in recent.recentTextMsg) {
            try {
                val json = JSONObject(text)
                val data = TUIBarrageModel()
                val msgBody = json.optJSONArray("MsgBody")
                val obj = msgBody.getJSONObject(0).optJSONObject("MsgContent")
                // Text comes from MsgBody[0].MsgContent.Text; without MsgContent the message stays
                // unset but the model is still added.
                obj?.let {
                    data.message = it.optString("Text")
                }
                val msgId = json.optString("MsgId")
                val sender = json.optString("Operator_Account")
                val cloudCustomData = json.optString("CloudCustomData")
                LogUtils.e("cloudCustomData:" + cloudCustomData)
                // When this parses to null, extInfo keeps only userId and an empty userName, and
                // dress, htmlContent and isDanmu stay unset.
                val model = GsonUtils.fromJson(cloudCustomData, GroupCloudCustomModel::class.java)
                val extInfo = HashMap<String, Any?>()
                extInfo["userId"] = sender
                extInfo["userName"] = ""
                model?.let {
                    extInfo["richValue"] = it.richValue
                    extInfo["fansLevel"] = it.fansLevel
                    extInfo["fansName"] = it.fansName
                    extInfo["fansStatus"] = it.fansStatus
                    extInfo["fansStyle"] = it.fansStyle
                    extInfo["anchorValue"] = it.anchorValue
                    extInfo["atUserValue"] = it.atUserValue
                    extInfo["atUserId"] = it.atUserId
                    extInfo["atUserColor"] = it.atUserColor
                    extInfo["contentColor"] = it.contentColor
                    extInfo["nameColor"] = it.nameColor
                    extInfo["type"] = it.msgType
                    extInfo["userId"] = sender
                    extInfo["userName"] = ""
                    extInfo["userAvatar"] = ""
                    // role, noble card level, hideMyself and guard are stored as strings, e.g.
                    // role 2 becomes "2".
                    extInfo["role"] = it.role.toString() + ""
                    extInfo["cardNobleLevel"] = it.nobleCardLevel.toString() + ""
                    extInfo["hideMyself"] = it.hideMyself.toString() + ""
                    extInfo["guard"] = it.guard.toString() + ""
                    data.extInfo = extInfo
                    data.dress = it.decorateResources
                    LogUtils.e("htmlContent===" + it.htmlContent)
                    data.htmlContent = it.htmlContent
                    data.isDanmu = it.isDanmu
                } ?: kotlin.run {
                    data.extInfo = extInfo
                }
                result.add(data)
            } catch (it: Throwable) {
                it.printStackTrace()
            }
        }
        return result
    }

    /**
     * tClass is the concrete response type to parse into; the launched block is a
     * BridgeHelperRequestClosure2 instance, which collects with RequestCollector.
     */
    fun <T : Any> request(
        lifecycleOwner: LifecycleOwner,
        code: Int,
        key: String,
        arrayMap: ArrayMap<String, Any?>,
        tClass: Class<T>,
        callback: ResultCallback<T>? = null
    ) {
        lifecycleOwner.lifecycleScope.launch(
            block = BridgeHelperRequestClosure2(
                code,
                key,
                arrayMap,
                callback,
                tClass
            )
        )
    }
}
