package com.zy.gamapp.ui.chat.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseActivity
import com.zy.gamapp.base.BasePresenter
import com.zy.gamapp.databinding.ActivityChatBinding

/**
 * The 1:1 chat screen: hosts ChatFragment with the ChatInfo of its "ChatInfo" extra (plus the
 * optional "zentetec_chat_audio" and "send_message" extras ChatFragment reads). Group chats
 * (type 2) open in GroupChatActivity, the same screen under the name the family code checks for.
 */
open class ChatActivity : BaseActivity<ActivityChatBinding, BasePresenter<*>>() {

    var chatInfo: ChatInfo? = null
    var chatFragment: ChatFragment? = null

    companion object {
        /**
         * Returns false when there is nothing to open (no context or no chat id), so callers can
         * keep their own screen.
         */
        @JvmStatic
        @JvmOverloads
        fun openChat(context: Context?, chatType: Int, chatId: String?, chatName: String?, avatar: String? = ""): Boolean {
            val intent = newIntent(context, chatType, chatId, chatName, avatar) ?: return false
            context!!.startActivity(intent)
            return true
        }

        @JvmStatic
        fun openChatSimple(context: Context?, chatType: Int, chatId: String?, chatName: String?): Boolean =
            openChat(context, chatType, chatId, chatName, "")

        @JvmStatic
        fun start(context: Context?, chatType: Int, chatId: String?, chatName: String?): Boolean =
            openChat(context, chatType, chatId, chatName, "")

        /** Opens the chat with the voice input selected. */
        @JvmStatic
        fun startAudioChat(activity: Activity?, chatType: Int, chatId: String?, chatName: String?) {
            val intent = newIntent(activity, chatType, chatId, chatName, "") ?: return
            intent.putExtra("zentetec_chat_audio", true)
            activity!!.startActivity(intent)
        }

        /** Opens the chat and sends the given message once it is ready. */
        @JvmStatic
        fun startChat(activity: Activity?, chatType: Int, chatId: String?, message: MessageInfo?) {
            val intent = newIntent(activity, chatType, chatId, "", "") ?: return
            intent.putExtra("send_message", message)
            activity!!.startActivity(intent)
        }

        @JvmStatic
        fun startChat(activity: Activity?, chatType: Int, chatId: String?, chatName: String?) {
            openChat(activity, chatType, chatId, chatName, "")
        }

        @JvmStatic
        fun newIntent(context: Context?, chatType: Int, chatId: String?, chatName: String?, avatar: String?): Intent? {
            if (context == null || TextUtils.isEmpty(chatId)) return null
            val chatInfo = ChatInfo()
            chatInfo.type = chatType
            chatInfo.id = chatId
            chatInfo.chatName = chatName ?: ""
            chatInfo.faceUrl = avatar ?: ""
            val cls = if (chatType == 2) GroupChatActivity::class.java else ChatActivity::class.java
            val intent = Intent(context, cls)
            intent.putExtra("ChatInfo", chatInfo)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        chatInfo = intent.getSerializableExtra("ChatInfo") as ChatInfo?
        if (chatInfo == null) {
            finish()
            return
        }
        val fragment = ChatFragment()
        fragment.arguments = intent.extras
        chatFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.chat_container, fragment)
            .commitAllowingStateLoss()
    }

    /** A family (group) chat, as opposed to a 1:1 chat. */
    fun isFamilyGroup(): Boolean = chatInfo?.isGroup == true

    /**
     * Leaves the chat for another screen: the keyboard is closed, then [next] runs; with
     * [finishChat] the chat screen closes as well (entering a live room), otherwise it stays
     * below the next screen.
     */
    fun exitChat(finishChat: Boolean, next: Runnable) {
        KeyboardUtils.hideSoftInput(this)
        next.run()
        if (finishChat) finish()
    }
}
