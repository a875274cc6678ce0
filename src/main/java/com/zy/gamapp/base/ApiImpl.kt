/*
 * Implements AnalyticsDialogs by forwarding calls to app-side helpers. Dialog and permission
 * requests go to the DialogHelper singleton, event reporting goes to PointReporter, JSON building
 * goes to NetUtils, and screens are opened with explicit activity intents. showShareDialog casts
 * its Any parameters to the chat library's red packet types, so callers must pass exactly those
 * types. The only state the class owns is micPermissionDenied, which the microphone permission
 * callbacks reset.
 */
package com.zy.gamapp.base

import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config3.AnalyticsDialogs
import appconfig.AppConfigHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.R
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.pvp.ChatViewModel
import com.zy.gamapp.redpackage.RedPacketDetailActivity
import com.zy.gamapp.redpackage.RedPacketStatusDialog
import com.zy.gamapp.redpackage.StyleRedPacketDialog
import com.zy.gamapp.ui.emoticon.EmoticonSearchBottomSheetFragment
import com.zy.gamapp.ui.mine.report.ReportActivity
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamapp.utils.PointReporter
import com.zy.gamlib.base.constant.currentUserExt
import eventbus.EventBusHelper
import app.config5.RechargeConfig

class ApiImpl : AnalyticsDialogs {
    override fun dismissAll() {
        DialogHelper.getInstance().dismissPermissionDesDialog()
    }

    /**
     * Answers from the current user's hideMyself flag; no dialog state is read here.
     */
    override fun isDialogShowing(): Boolean {
        return currentUserExt.hideMyself
    }

    /**
     * The url goes through WebUrls.buildCommonUrl before WebActivity opens it under the given
     * title.
     */
    override fun openMiniProgram(context: Context, url: String, title: String) {
        WebActivity.start(context, WebUrls.buildCommonUrl(url), title)

    }

    override fun requestPermissions(
        context: Context?,
        permissions: Array<String>?,
        title: String,
        content: String
    ) {
        // A null context skips the explanation dialog entirely, while a null permissions array is
        // still passed on.
        context?.let {
            DialogHelper.getInstance().showPermissionDesDialog(
                it,
                title,
                content,
                permissions
            )
        }
    }

    override fun getToken(): String {
       return AppConfigHelper.token
    }

    override fun showInputDialog(requireActivity: FragmentActivity, text: String, block: (String) -> Unit) {
        EmoticonSearchBottomSheetFragment().apply {
            setOnEmojiSelected {
                // A null selection reaches block as an empty string; otherwise block gets the
                // emoji serialized to JSON.
                block.invoke(it?.toJson()?:"")
            }
            setKeyword(text)
        }.show()
    }
    override fun showUpgradeDialog(requireActivity: FragmentActivity) {
        // Opens the recharge dialog with the fixed scene tag "LIVE" and the special diamond
        // config.
        DialogHelper.getInstance()
            .showRechargeDialog(
                requireActivity, "LIVE",
                RechargeConfig.getSpecialDiamondConfig(),
            )
    }

    override fun showPermissionTip(
        requireActivity: AppCompatActivity,
        url: String?,
        sceneId: String,
        source: String
    ) {
        // Starts the report screen in REPORT_TYPE mode, forwarding url, sceneId and source
        // unchanged.
        requireActivity.startActivity(
            ReportActivity.createIntent(
                requireActivity,
                url,
                ReportActivity.REPORT_TYPE, sceneId, source
            )
        )
    }

    override fun showLoadingDialog(requireActivity: FragmentActivity, msgBody: String) {
        // Opens the red packet detail screen with msgBody stored under the "redpacketinfo" extra
        // key.
        requireActivity.startActivity(
            Intent(
                requireActivity,
                RedPacketDetailActivity::class.java
            ).putExtra("redpacketinfo", msgBody)
        )
    }

    override fun dismissLoadingDialog(requireActivity: FragmentActivity) {
        // A ViewModelProvider scoped to the activity returns that activity's existing
        // ChatViewModel if there is one, so this request uses the chat screen's instance to fetch
        // the liked emoticon list.
        val chatViewModel = ViewModelProvider(requireActivity)[ChatViewModel::class.java]
        chatViewModel.getMyLikeEmoticonList(EmoticonPackageCallback(requireActivity))
    }

    /**
     * Observer bound to the given activity and typed for EmoticonPackget responses.
     */
    class EmoticonPackageCallback(activity: FragmentActivity) : LifecycleResponseObserver<EmoticonPackget>(activity)


    override fun setUserId(eventType: String) {
        /**
         * The only effect is to overwrite PointReporter.currentSource with eventType.
         */
        PointReporter.currentSource = eventType
    }

    /**
     * Each microphone permission callback path except onRequestFail sets this back to false.
     */
    var micPermissionDenied = false

    override fun clearSession() {
        // Logs out against whatever activity is on top; if there is no top activity, nothing
        // happens.
        ActivityUtils.getTopActivity()?.let {
            DialogHelper.getInstance().logout(it)
        }
    }
    override fun showShareDialog(
        appCompatActivity: AppCompatActivity,
        redPacketMsgBody0: Any,
        messageInfo0: Any,
        mode: Int,
        block: () -> Unit
    ) {
        // Both casts throw ClassCastException when the arguments are not a RedPacketMsgBody and a
        // MessageInfo.
        val redPacketMsgBody = redPacketMsgBody0 as RedPacketMsgBody
        val messageInfo = messageInfo0 as MessageInfo
        // A red packet with a cover gets the styled dialog; without a cover it gets the plain
        // status dialog.
        if (redPacketMsgBody.redPacketCover != null) {
            val dialog = StyleRedPacketDialog(appCompatActivity, messageInfo)
            dialog.show()
            // block is installed as updateCallback on whichever dialog was shown.
            dialog.updateCallback = block
        } else {
            val dialog = RedPacketStatusDialog(appCompatActivity, messageInfo)
            dialog.show()
            dialog.updateCallback = block
        }
    }

    override fun showConfirmDialog(
        activity: AppCompatActivity,
        title: CharSequence,
        content: CharSequence,
        block: () -> Unit
    ) {
        val baseXpopup = BaseXpopup(activity)
        baseXpopup.setContent(content.toString())
        baseXpopup.setTitle(title)
        baseXpopup.setCancelText("取消")
        baseXpopup.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn3)
        baseXpopup.cancelTextColor = Color.parseColor("#333333")
        baseXpopup.setConfirmText("确认")
        baseXpopup.clearTitleBold()
        // block runs from the popup's button click listener.
        baseXpopup.setOnBtnClickListener {
            block()
        }
        // Touching outside the popup and pressing back are both disabled, so the popup closes only
        // through its own buttons.
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(
            false
        ).navigationBarColor(Color.BLACK).asCustom(baseXpopup)
            .show()
    }

    override fun checkLocationPermission(activity: AppCompatActivity, success: () -> Unit) {
        // The permissions requested are the audio set, which matches the microphone wording in the
        // dialogs.
        val permissions = PermissionUtils2.AUDIO_PERMISSIONS

        // The explanation dialog is shown first, and the request below starts right away without
        // waiting for it.
        DialogHelper.getInstance().showPermissionDesDialog(
            activity,
            "麦克风权限说明",
            "上麦交流，需要您先允许麦克风权限。",
            permissions
        )
        PermissionUtils2.requestWithFullCallback(
            activity,
            object : PermissionUtils2.FullPermissionCallback {
                override fun onExplainResult(deniedList: MutableList<String?>) {
                    micPermissionDenied = false
                }

                override fun onRequestSuccess() {
                    success()
                    micPermissionDenied = false
                }

                override fun onForwardToSettings(deniedList: MutableList<String?>) {
                    // The string starts as one space, and each denied RECORD_AUDIO entry appends
                    // "麦克风 ". For example, two matching entries give " 麦克风 麦克风 ", which becomes
                    // "麦克风、麦克风". If nothing matches, the result is an empty string.
                    var permissionGroupDesc = " "

                    for (permission in deniedList) {
                        when (permission) {
                            RECORD_AUDIO -> {
                                permissionGroupDesc += "麦克风 "
                            }
                        }
                    }
                    // Trimming removes leading and trailing characters at or below a space, so no
                    // "、" ends up at either end.
                    val trimmedDesc = permissionGroupDesc.trim { it <= ' ' }
                    // 将空格替换为 "、"
                    var desc = trimmedDesc
                    if (trimmedDesc.contains(" ")) {
                        desc = trimmedDesc.replace(" ".toRegex(), "、")
                    }
                    // Once the settings dialog reports back, its callback clears
                    // micPermissionDenied.
                    DialogHelper.getInstance().showPermissionDialog(
                        activity, desc
                    ) {
                        micPermissionDenied = false

                    }
                }

                override fun onRequestFail() {
                    // On failure, only a toast is shown and success is not called.
                    ToastUtils.showShort("上麦交流，需要您先允许麦克风权限")
                }

            },
            *permissions
        )
    }

    override fun reportExposure(eventType: String, attrs: Map<String, Any>?) {
        // Exposure events use recordEvent, while clicks below use recordResultEvent.
        PointReporter.recordEvent(eventType, attrs)
    }

    override fun reportDuration(roomId: Long, eventName: String, toJson: String) {

    }

    override fun reportClick(eventType: String, attrs: Map<String, Any>?) {
        PointReporter.recordResultEvent(eventType, attrs)
    }

    override fun buildJsonEntry(key: String?, value: Any?, code: Int): JsonObject {
       // Builds the JSON through NetUtils, passing key, value and code unchanged.
       return NetUtils.getJsonObject(key,value,code)
    }

    override fun buildJsonResult(map: Map<String, Any?>?, code: Int): JsonObject {
       return NetUtils.getJsonObject(map,code)
    }

    override fun isNetworkAvailable(): Boolean {
      // The result comes from whether the user has joined a talk live room.
      return Router.isJoinTalkLiveRoom()
    }

    override fun onPermissionResult(block: (Boolean) -> Unit) {
        // The block gets true when any conversation in the list has unRead above zero. For
        // example, unread counts of 0 and 3 give true, and an empty list gives false.
        ConversationManagerKit.getInstance().getRoomConversationList(53) { list->
            block(list.any { it.unRead > 0 })

        }
    }

    override fun reportLocation(lat0: Double, lng0: Double, errorCode: Int, reason: String) {
        // Posts MessageEvent(128) on the default bus; the coordinates, errorCode and reason are
        // not included in the event.
        EventBusHelper.getDefault().post(MessageEvent(128))
    }

    override fun getPayload(): Any {
        // Returns the shared GlobalGamRepository instance as an untyped payload.
        return GlobalGamRepository.getInstance()
    }

    companion object {
        /** Runs a dialog's confirm block (PopupConfirmAdapter) */
        @JvmStatic
        fun runBlock(block: () -> Any?) {
            // Whatever block returns is discarded.
            block()
        }
    }
}
