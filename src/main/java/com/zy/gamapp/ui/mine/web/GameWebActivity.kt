/*
 * Hosts an H5 game in a GameWebFragment and lays a toolbar over it for gifts, chat, an audio call,
 * an effects toggle and exit, all aimed at the peer user read from the launch intent. initView
 * reads the four extras and installs the fragment. initObserve then wires the buttons and
 * registers the IM message listener and the unread watcher, and onDestroy removes both. Incoming
 * one-to-one custom messages go through parseGiftModel into groupGiftPlayView, whose effect
 * downloads report back through giftListener. Both ways out, showExitConfirm and the EventBus
 * event, report to the view model, drop the call float ball and can bring an ongoing audio call
 * back to the front.
 */
package com.zy.gamapp.ui.mine.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.base.IInterceptActivity
import com.tencent.qcloud.tim.uikit.config.CallConfig
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel
import com.tencent.qcloud.tim.uikit.simple.SimpleChatBottomSheetFragment
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.AppState
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.ActivityWebGameBinding
import com.zy.gamapp.dialogs.DeleteDialog
import com.zy.gamapp.dialogs.GiftAndBackpackDialog
import com.zy.gamapp.family.InteractGiftFragment
import com.zy.gamapp.family.affinity.AffinityGiftFragment
import com.zy.gamapp.helper.GiftEffectCache
import com.zy.gamapp.helper.TRTCCallHelper
import com.zy.gamapp.ui.chat.chat.BackpackFragment
import com.zy.gamapp.ui.chat.chat.GiftFragment
import com.zy.gamapp.ui.chat.chat.VipKnapsackFragment
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity
import com.zy.gamapp.utils.AppLogger
import com.zy.gamlib.base.ktx.setGone
import com.zy.gamlib.base.ktx.unwrapActivityProvider
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.PageTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

@PageTrack
class GameWebActivity : BaseMvvmActivity<ActivityWebGameBinding, GameWebViewModel>(),
    IInterceptActivity {

    /**
     * Resolved lazily, so the view model is only looked up the first time a lifecycle method or
     * click handler touches it.
     */
    override val viewModel by lazy { unwrapActivityProvider(lazy(GameWebActivityViewModelInvokeInlinedGetActivityViewModelClosure2x1(this)))[GameWebViewModel::class.java] }

    private var fragment: GameWebFragment? = null
    /**
     * Holds the peer id. It filters gift senders, is the call target and the gift dialog's chat
     * id, and serves as the play view's group id. It is "" when the extra is missing.
     */
    internal var toUserId: String = ""
    private var gameUrl: String = ""
    /**
     * Passed unchanged to playGame on exit and to the gift dialog.
     */
    private var gameIds: String = ""
    /**
     * Only the exact string "1" hides the call, gift and effects buttons. Any other value,
     * including "", shows them.
     */
    private var sameGender: String = ""

    companion object {
        const val TAG = "GameWebActivityTag"
        
        /**
         * 启动 H5 游戏 Activity
         * @param context 上下文
         * @param toUserId 对方用户ID
         * @param gameUrl 游戏入口 URL
         */
        fun start(
            context: Context,
            toUserId: String?,
            gameUrl: String?,
            gameIds: String?,
            sameGender: String?
        ) {
            // Null arguments are still stored as extras. initView turns a missing or null extra
            // into "".
            val intent = Intent(context, GameWebActivity::class.java).apply {
                putExtra("toUserId", toUserId)
                putExtra("gameUrl", gameUrl)
                putExtra("gameIds", gameIds)
                putExtra("sameGender", sameGender)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        toUserId = intent.getStringExtra("toUserId") ?: ""
        gameUrl = intent.getStringExtra("gameUrl") ?: ""
        gameIds = intent.getStringExtra("gameIds") ?: ""
        sameGender = intent.getStringExtra("sameGender") ?: ""
        LogUtils2.d("fktest7", "gameUrl: $gameUrl")
        // The peer id doubles as the group id. The same id goes to the effect download, whose
        // success callback in giftListener adds the model to the play view.
        binding.groupGiftPlayView.setGroupId(toUserId)
        binding.groupGiftPlayView.setDownloadListener { model, type ->
            GiftEffectCache.getInstance().downloadFamilyGiftEffect(model, toUserId, giftListener)
        }
        // The URL may be "" if no extra was given; the fragment receives it as is.
        fragment = GameWebFragment.newInstance(gameUrl)

        // 加载 Fragment
        fragment?.let {
            // replace swaps out whatever fragment is already in the container, so running initView
            // again does not stack fragments.
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, it)
                .commit()
        }

        if (sameGender == "1") {
            binding.tvCall.setGone()
            binding.tvGift.setGone()
            binding.tvNoAnim.setGone()
        } else {
            binding.tvCall.setVisible()
            binding.tvGift.setVisible()
            binding.tvNoAnim.setVisible()
        }
    }

    override fun initData() {

    }

    /**
     * The status bar is hidden for the game. The transparent colour and dark font only matter if
     * the bar is shown again.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    /**
     * Stays null until addMsgListener runs. onDestroy unregisters it only when it is non-null.
     */
    var msgListener: V2TIMSimpleMsgListener? = null

    fun addMsgListener() {
        msgListener = object : V2TIMSimpleMsgListener() {
            override fun onRecvC2CCustomMessage(
                msgID: String,
                sender: V2TIMUserInfo,
                customData: ByteArray
            ) {
                // Any exception is caught and printed, so one malformed message cannot break later
                // deliveries. This covers bad JSON, a non-numeric customType and one thrown by
                // parseGiftModel.
                try {
                    val json = String(customData, Charsets.UTF_8)
                    AppLogger.debug("收到自定义消息===:${json}")
                    // Messages that arrive while the app is in the background are dropped, not
                    // queued.
                    if (!TextUtils.isEmpty(json) && AppState.isInForeground) {
                        val jsonObject = JSONObject(json)
                        // {"customType":37,"content":"{…}"} takes the interact path. A payload
                        // with a different customType but a non-empty giftId still counts as a
                        // gift through hasGiftId.
                        val hasCustomType =
                            jsonObject.has("customType") && jsonObject.getInt("customType") == 37

                        val hasGiftId = jsonObject.has("giftId") && jsonObject.getString("giftId").isNotEmpty()
                        if (hasCustomType || hasGiftId) {
                            // Only gifts sent by the signed-in user or the current peer are
                            // played. Gifts from any other sender are ignored.
                            if (sender.userID == UserInfo.getInstance()
                                    .userId || sender.userID == toUserId
                            ) {
                                // parseGiftModel returns null when a required field is missing.
                                // The type is only overridden on a non-null model, and receiveGift
                                // gets whatever came back.
                                val model = parseGiftModel(jsonObject, sender.userID, hasCustomType)
                                if (hasCustomType && model != null) {
                                    model.giftType = "GIFT_INTERACT_EFFECT"
                                }
                                binding.groupGiftPlayView.receiveGift(model)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace() // 打印异常日志，便于调试
                }
            }

            // Text and group messages are passed to the base class and get no handling here.
            override fun onRecvC2CTextMessage(msgID: String, sender: V2TIMUserInfo, text: String) {
                super.onRecvC2CTextMessage(msgID, sender, text)
            }

            override fun onRecvGroupCustomMessage(
                msgID: String,
                groupID: String,
                sender: V2TIMGroupMemberInfo,
                customData: ByteArray
            ) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
            }
        }
        // The listener is registered on the shared V2TIMManager singleton. onDestroy must remove
        // it, or the singleton keeps this activity referenced.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)

    }

    /**
     * Reads one of three payload layouts. Interact effects keep animationUrl, md5Key and giftId
     * inside a nested JSON string under "content", with an empty name and a one-space icon.
     * Payloads that have a "toUserId" key carry only giftGifPath and md5Key, get an empty giftId,
     * and return null when the path is empty. All other payloads supply path, name, icon, md5Key
     * and giftId. A missing key raises JSONException, which becomes null. Other exceptions reach
     * the caller's catch.
     */
    fun parseGiftModel(
        jsonObject: JSONObject,
        userID: String?,
        isInteractAnim: Boolean
    ): FamilyGiftModel? {
        try {
            val animationUrl: String
            var giftName = ""
            var iconUrl = " " // 未提供图标时默认为一个空格
            val md5Key: String
            val giftId: String
            if (isInteractAnim) {
                val content = jsonObject.getString("content") // 获取字段 content
                // "content" holds JSON as a string, so it is parsed a second time.
                val jsonContent = JSONObject(content) // 将 content 转换为 JSONObject
                animationUrl = jsonContent.getString("animationUrl") // 获取字段 animationUrl
                md5Key = jsonContent.getString("md5Key") // 获取字段 md5Key
                giftId = jsonContent.getString("giftId") // 获取字段 giftId
            } else {
                if (jsonObject.has("toUserId")) {
                    animationUrl = jsonObject.getString("giftGifPath")// 获取字段 giftGifPath
                    md5Key = jsonObject.getString("md5Key") // 获取字段 md5Key
                    giftId = ""
                    // An empty path returns before any model is built, so no effect is played for
                    // this layout.
                    if (StringUtils.isEmpty(animationUrl)) return null
                } else {
                    animationUrl = jsonObject.getString("giftGifPath") // 获取字段 giftGifPath
                    giftName = jsonObject.getString("name") // 获取字段 name
                    iconUrl = jsonObject.getString("giftIconPath") // 获取字段 giftIconPath
                    md5Key = jsonObject.getString("md5Key") // 获取字段 md5Key
                    giftId = jsonObject.getString("giftId") // 获取字段 giftId
                }
            }
            // giftNumber 只读取，不写入 model
            if (jsonObject.has("giftNumber")) {
                // The value is discarded, but a non-numeric giftNumber still throws JSONException
                // and makes the whole parse return null.
                jsonObject.getInt("giftNumber")
            }


            AppLogger.info(jsonObject.toString())
            val model = FamilyGiftModel()
            model.animationUrl = animationUrl
            model.giftName = giftName
            model.imageUrl = iconUrl
            model.md5Key = md5Key
            model.giftId = giftId
            val extInfo = FamilyGiftModel.DataExtInfo()
            // The sender id travels with the model in extInfo.
            extInfo.userId = userID
            model.extInfo = extInfo
            return model
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * The listener and watcher only become active from here. Each call to this method would
     * register another pair.
     */
    override fun initObserve() {
        binding.tvGift.setOnDebouncedClickListener {
            showGiftDialog()
        }

        addMsgListener()

        ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher)

        binding.tvMessage.setOnDebouncedClickListener {
            showChatSheet()
        }

        binding.tvCall.setOnDebouncedClickListener {
            KeyboardUtils.hideSoftInput(this)
            val helper = TRTCCallHelper.getInstance()
            helper.callDirectly(this, toUserId, 0)
        }


        binding.tvFinish.setOnDebouncedClickListener {
            showExitConfirm(false)
        }

        binding.tvNoAnim.setOnDebouncedClickListener {
            // The play view's visibility is the toggle state. Hiding it stops and clears queued
            // animations, and showing it again resumes receiving them.
            if (binding.groupGiftPlayView.visibility == View.VISIBLE) {
                binding.groupGiftPlayView.setGone()
                binding.tvNoAnim.setImageResource(R.drawable.zentetec_ic_no_anim)
                ToastUtil.toastShortMessage("已关闭特效展示")
                binding.groupGiftPlayView.stopAndClearAnimations()
            } else {
                binding.groupGiftPlayView.setVisible()
                binding.tvNoAnim.setImageResource(R.drawable.zentetec_ic_have_anim)
                ToastUtil.toastShortMessage("已开启特效展示")
                binding.groupGiftPlayView.resumeReceiveAnimations()
            }
        }
    }

    fun showChatSheet() {
        // The sheet is marked as opened inside a mini game before it is shown.
        val sheet = SimpleChatBottomSheetFragment.newInstance(this)
        sheet.isInMiniGame = true
        sheet.show()
        // The badge is hidden as soon as the sheet opens. The unread watcher can show it again
        // when the total changes.
        binding.tvUnread.setGone()
    }

    /**
     * The badge shows for any positive total and hides at zero. As a field, it exists before
     * initObserve registers it, and onDestroy removes that same instance.
     */
    private val unreadWatcher =
        ConversationManagerKit.MessageUnreadWatcher { totalUnread ->
            // 这里处理未读数的变化
            binding.tvUnread.setVisibility(if (totalUnread > 0) View.VISIBLE else View.GONE)
        }

    override fun onDestroy() {
        // playGame(3, …) runs on every destroy, before super. Leaving through the exit dialog
        // therefore reports 4 and then 3.
        viewModel.playGame(3, "", "", "", "")
        super.onDestroy()
        // 移除消息监听器
        msgListener?.let {
            // Unregistering happens after super.onDestroy, and only if addMsgListener ever ran.
            V2TIMManager.getInstance().removeSimpleMsgListener(it)
        }
        ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher)
    }

    /**
     * On confirm, the dialog is dismissed and playGame(4, …) is reported with gameIds. The float
     * ball is then destroyed and the activity finishes. If an audio call with callType 0 is
     * running, its call screen is relaunched.
     */
    internal fun showExitConfirm(forever: Boolean) {
        val deleteDialog = DeleteDialog(this)
        deleteDialog.setTitle("是否退出游戏")
        deleteDialog.setContent("如果游戏未结束，退出将自动判负")
        deleteDialog.setSureTxt("确定")
        deleteDialog.setCancelTxt("取消")
        deleteDialog.setCallBack {
            deleteDialog.dismiss()
            viewModel.playGame(4, "", gameIds, "", "")
            CallFloatBallManager.destroyFloatBall(this)
            finish()
            if (CallConfig.isCalling && CallConfig.callType == 0) {
                val intent = Intent(this, TCAudioCallActivity::class.java).apply {
                    // REORDER_TO_FRONT moves an existing call activity in the task to the front
                    // rather than creating a new one. The extra asks it to restore its full
                    // layout.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                    // 传递当前Activity的状态信息
                    putExtra(
                        "param_layout", "param_layout_recover_full"
                    )
                }
                startActivity(intent)
            }
        }
        // The dialog is shown through XPopup with a black navigation bar. Only the confirm
        // callback leaves the game.
        XPopup.Builder(this).navigationBarColor(Color.BLACK)
            .asCustom(deleteDialog)
            .show()

    }

    /**
     * Hides the keyboard and opens the gift dialog. It has five tabs keyed by fragment simple
     * name, a type-1 ChatInfo aimed at the peer, and the game ids.
     */
    internal fun showGiftDialog() {
        KeyboardUtils.hideSoftInput(this)
        var dialog = GiftAndBackpackDialog(this)
        dialog.setShowPosition("1")
        dialog.setSceneType(GiftAndBackpackDialog.SceneType.CHAT)
        dialog.putFragmentTitle(GiftFragment::class.java.simpleName, "礼物")
        dialog.putFragmentTitle(VipKnapsackFragment::class.java.simpleName, "特权")
        dialog.putFragmentTitle(InteractGiftFragment::class.java.simpleName, "互动")
        dialog.putFragmentTitle(AffinityGiftFragment::class.java.simpleName, "关系")
        dialog.putFragmentTitle(BackpackFragment::class.java.simpleName, "背包")
        val chatInfo = ChatInfo()
        chatInfo.id = toUserId
        chatInfo.type = 1
        dialog.setChatInfo(chatInfo)
        dialog.setGameId(gameIds)
        dialog.show(supportFragmentManager, "GiftAndBackpackDialog")
    }

    /**
     * Failed downloads are ignored. A successful download puts the model at the front of the play
     * view's queue.
     */
    internal val giftListener: DialogCallbacks.ChatPanelConfig =
        object : DialogCallbacks.ChatPanelConfig {
            override fun onDownloadFailed() {

            }

            override fun onDownloadSuccess(model: FamilyGiftModel, groupId: String) {
                binding.groupGiftPlayView.addToFirst(model)
            }
        }

    /**
     * Runs on the main thread. Type 161 repeats the exit dialog's confirm steps without asking.
     * Type 162 handles the float ball: intValue 1 adds it, 2 removes it and any other value
     * destroys it. All other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.type) {
            161 -> {
                viewModel.playGame(4, "", gameIds, "", "")
                CallFloatBallManager.destroyFloatBall(this)
                finish()
                if (CallConfig.isCalling && CallConfig.callType == 0) {
                    val intent = Intent(this, TCAudioCallActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                        // 传递当前Activity的状态信息
                        putExtra(
                            "param_layout", "param_layout_recover_full"
                        )
                    }
                    startActivity(intent)
                }
            }

            162 -> {
                when (messageEvent.intValue) {
                    1 -> {
                        CallFloatBallManager.addFloatBall(this)
                    }

                    2 -> {
                        CallFloatBallManager.removeFloatBall(this)
                    }

                    else -> {
                        CallFloatBallManager.destroyFloatBall(this)
                    }
                }
            }
        }
    }

    /**
     * super is not called, so the back key only opens the exit dialog, and the activity finishes
     * only when the user confirms.
     */
    override fun onBackPressed() {
        showExitConfirm(false)
    }
}
