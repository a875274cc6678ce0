/*
 * Shows a two-pane chat panel inside a bottom-sheet parent: a narrow list of conversations (or
 * square tabs) and the message list of the one that is selected. In message mode, loadConversation
 * fills the shared conversations list and the IM listener merges later refreshes into it. In
 * square mode, tabs from the view model become group conversations, and the group is joined when
 * the user is not a member yet. Both paths end in showItemHistory, which loads the newest history
 * into chatProvider for the entry at showIndex. Outgoing messages arrive as EventBus SimpleEvents,
 * keyed by msgID in messageMap, and are dropped unless their ticketId matches the one set by the
 * last showItemHistory call.
 */
package com.tencent.qcloud.tim.uikit.simple

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider
import com.tencent.qcloud.tim.uikit.databinding.FragmentSimpleChatBinding
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean
import com.tencent.qcloud.tim.uikit.modules.bean.CustomMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.IChatMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationUtils
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage
import com.tencent.qcloud.tim.uikit.simple.event.SendMessageEvent
import com.tencent.qcloud.tim.uikit.simple.event.SimpleEvent
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_FAIL
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SENDING
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SUCCESS
import com.tencent.qcloud.tim.uikit.simple.vm.SimpleChatViewModel
import com.tencent.qcloud.tim.uikit.simple.vm.SquareTabs
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.ktx.setGone
import com.zy.gamlib.base.ktx.setVisible
import com.zy.gamlib.base.mvvm.v.BaseFrameFragment
import com.zy.gamlib.base.utils.PageTrack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements IChatMessage: the getters at the end of the class answer the message list's questions
 * about the current chat id, group mode, time text color and avatar hiding.
 */
@PageTrack
class SimpleChatFragment :
    BaseFrameFragment<FragmentSimpleChatBinding, SimpleChatViewModel>(),
    IChatMessage {
    /**
     * Argument key and the two chat modes; onViewCreated reads TYPE_KEY and falls back to
     * TYPE_MESSAGE when the key is absent.
     */
    companion object {
        @JvmField
        val TYPE_KEY = "type_key"
        @JvmField
        val TYPE_MESSAGE = 1

        @JvmField
        val TYPE_SQUARE = 2

        /**
         * Uses the caller's bundle itself as the arguments, so the caller should put TYPE_KEY in
         * it before calling; without the key the fragment opens in message mode.
         */
        fun newInstance(bundle: Bundle): SimpleChatFragment {
            val args = bundle
            val fragment = SimpleChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Parses the message's custom element bytes as UTF-8 JSON into TipCustomMessage and its cloud
     * custom data into CloudCustomDataBean, then forwards the sender, the local user, the fixed
     * type 2, msgKey, msgTime and describe to the view model; the result callback is ignored. A
     * message without a custom element returns before anything is parsed.
     */
    private fun acceptChatterBoxes(activity: FragmentActivity, messageInfo: MessageInfo) {
        val fromUserId = messageInfo.fromUser
        val userId = UserInfo.getInstance().userId
        val timMessage = messageInfo.timMessage
        val elem = timMessage.customElem
            ?: return
        val gson = Gson()
        val data = elem.data
        val tipCustomMessage = Charsets.UTF_8.let {
            gson.fromJson(
                String(data, it),
                TipCustomMessage::class.java
            )
        }
        val customerDataBean = GsonUtils.fromJson(
            messageInfo.timMessage.cloudCustomData,
            CloudCustomDataBean::class.java
        )
        // msgKey and msgTime are normalized so that a null or empty value from the bean reaches
        // the view model as an empty string.
        val msgKey: String
        val msgTime: String
        var msgKey2 = customerDataBean.msgKey
        val isEmpty = StringUtils.isEmpty(msgKey2)
        if (isEmpty) {
            msgKey2 = ""
        }
        msgKey = msgKey2
        var msgTime2 = customerDataBean.msgTime
        val isEmpty2 = StringUtils.isEmpty(msgTime2)
        if (isEmpty2) {
            msgTime2 = ""
        }
        msgTime = msgTime2
        val content = tipCustomMessage.describe
        viewModel.acceptChatterBoxes(
            fromUserId,
            userId,
            2,
            msgKey,
            msgTime,
            content
        ) { _, _ -> }
    }

    /**
     * Builds one group ConversationInfo per tab and appends it to conversations. The two known
     * square group ids get fixed titles and short labels; any other tab takes its own name and a
     * province label. The "!!" on squareTabs and on familyId throws if either is null.
     */
    private fun buildSqaureConversation(squareTabs: SquareTabs) {
        squareTabs.squareTabs!!.forEach { item ->
            val conversationInfo = ConversationInfo()
            val groupId = item.groupId
            conversationInfo.id = groupId
            conversationInfo.title = when (item.groupId) {
                ChatSquareMemoryCache.WROLD_GROUP -> "世界广场"
                ChatSquareMemoryCache.CPDD_GROUP -> "CP滴滴"
                else -> item.tab ?: ""
            }
            conversationInfo.atInfoText = when (item.groupId) {
                ChatSquareMemoryCache.WROLD_GROUP -> "世界"
                ChatSquareMemoryCache.CPDD_GROUP -> "CP"
                else -> "同省"
            }
            conversationInfo.unRead = 0
            conversationInfo.isGroup = true
            // The "group_" prefix is what makes showItemHistory take the group-history path for
            // these entries.
            conversationInfo.conversationId = "group_${item.groupId}"
            // orderKey comes from familyId, so a familyId that is not a number throws
            // NumberFormatException here.
            conversationInfo.orderKey = item.familyId!!.toLong()
            conversations.add(conversationInfo)
            squareAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Tries to claim a gift bag. The body must be an Airdrop, otherwise the cast throws. A
     * localCustomInt of 1, 2 or 3 only shows the unsupported-operation toast. Otherwise ropAirdrop
     * is called: code 200 rebinds the row so it redraws from the message's current state, and any
     * other code shows the server's resultInfo.
     */
    private fun clickFamilyGiftBag(messageInfo: MessageInfo, position: Int) {
        // Shows the server text only when resultInfo is present and not blank, so an empty error
        // shows no toast.
        fun toast(gamResponse: GamResponse<AirdropDetails>) {
            val resultInfo = gamResponse.resultInfo ?: return
            if (resultInfo.isBlank()) return
            ToastUtils.showShort(gamResponse.resultInfo)
        }

        val airdrop: Airdrop = messageInfo.body as Airdrop
        val timMessage = messageInfo.timMessage
        val localCustomInt = timMessage.localCustomInt
        if (localCustomInt == 1 || localCustomInt == 2 || localCustomInt == 3) {
            ToastUtils.showShort("当前模式下不支持该操作")
            return
        }
        viewModel.ropAirdrop(airdrop.id) { code, gamResponse ->
            if (code == 200) {
                messageAdapter.notifyItemChanged(position)
            } else if (gamResponse != null) {
                toast(gamResponse)
            }
        }
    }

    /**
     * A body that is not a RedPacketMsgBody is only logged. A packet already taken (isGet) opens
     * the router's loading dialog with the body as JSON. Otherwise the share dialog opens, and its
     * callback rebinds the row at position. The activity must be an AppCompatActivity for that
     * cast to succeed.
     */
    private fun clickRedPacket(position: Int, messageInfo: MessageInfo) {
        val body = messageInfo.body
        if (body !is RedPacketMsgBody) {
            LogUtils.e("clickRedPacket")
            return
        }
        val redPacketMsgBody = body
        messageInfo.timMessage
        val redPacketMsgBody2 = messageInfo.body as RedPacketMsgBody
        if (redPacketMsgBody.isGet) {
            val startElapsedRealtime = BaseApplication.application
            startElapsedRealtime.createAppRouter().showLoadingDialog(requireActivity(),GsonUtils.toJson(redPacketMsgBody))
        } else {
            LogUtils.e("clickRedPacket RedPacketStatusDialog")
            val startElapsedRealtime = BaseApplication.application
            val activity = requireActivity()
            startElapsedRealtime.createAppRouter().showShareDialog(
                activity as AppCompatActivity,
                redPacketMsgBody2,
                messageInfo,
                position,
            ) {
                messageAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun conversationChange(v2TIMConversations: List<V2TIMConversation>) {
        // Refreshes are ignored until loadConversation has returned once; this keeps a
        // partial list from replacing the initial one.
        if (!conversationsLoaded) return
        // Converts each SDK conversation, then keeps only entries that pass every check below;
        // ChatSquareMemoryCache rejects group ids whose "group_"-stripped form it flags as
        // negative, and ChatConfigProvider can reject any entry.
        val conversationInfoList =
            v2TIMConversations.map {
                ConversationUtils.convertV2TIMConversation(it)
            }
                .filter {
                    // 过滤掉非群聊和单聊的消息
                    if (it.conversation == null) return@filter false
                    /**
                     * 1 代表会话类型为 C2C。
                     * 2 代表会话类型为 Group。
                     */
                    if (it.conversation.type != 1 && it.conversation.type != 2) return@filter false
                    if (it.isGroup
                        && (ChatSquareMemoryCache.isNegativeTgsId(it.conversationId.replace("group_", "")))
                    ) {
                        return@filter false
                    }
                    if (ChatConfigProvider.isFilterMessage(it)) {
                        return@filter false
                    }
                    return@filter true
                }
        LogUtils.i(TAG, "conversationChange: " + conversationInfoList.size)
        // An empty filtered result leaves the current list and adapter as they were.
        if (conversationInfoList.isEmpty()) {
            LogUtils.e(TAG, "conversationChange: conversations is empty")
            return
        }
        // The selected conversation is captured before the list is rebuilt, so its new position
        // can be found after sorting.
        val currentChatInfo = getCurrentChatInfo()

        // Merges by conversationId: incoming entries replace old ones with the same id, and old
        // entries not in the refresh are kept. For example, old [A, B] plus incoming [B', C] gives
        // A, B' and C; nothing is ever removed here.
        val old = ArrayList(conversations).associateBy { it.conversationId }.toMutableMap()

        conversationInfoList.forEach {
            old[it.conversationId] = it
        }
        val result = old.values.toMutableList()
        // 家族聊天室排序
        result.forEach {
            if (it.isFamilyGroup) {
                it.orderKey = Long.MAX_VALUE
            }
        }
        if (result.size > 1) {
            result.sortByDescending {
                it.orderKey
            }
        }
        // conversations is refilled in place because showIndex, the click handlers and
        // getCurrentChatInfo all index into it; the adapter gets the same order through its
        // differ.
        conversations.clear()
        conversations.addAll(result)
        usersAdapter.setDiffNewData(result)
        // The flag makes sure the differ listener is added once, not on every refresh; the
        // listener only logs when the first entry changes.
        if (!diffListenerAdded) {
            diffListenerAdded = true
            usersAdapter.getDiffer().addListListener { previousList, currentList ->
                if (previousList.isNotEmpty()
                    && currentList.isNotEmpty()
                ) {
                    if (previousList.first().conversationId != currentList.first().conversationId) {
                        // 数据集发生变化
                        LogUtils.i(TAG, "conversationChange: first conversation changed")
                    }
                }
            }
        }

        // showIndex follows the selected conversation to its new position by id; if that id is no
        // longer in the list, showIndex keeps its old value.
        currentChatInfo?.let { currentConversation ->
            conversations.forEachIndexed { index, conversationInfo ->
                if (conversationInfo.conversationId == currentConversation.conversationId) {
                    showIndex = index
                }
            }
        }
    }

    /**
     * Registers a single IMEventListener with TUIKitImpl; onDestroyView removes it through
     * imEventListener.
     */
    private fun initMessageListener() {
        imEventListener = object : IMEventListener() {
            override fun onNewMessage(v2TIMMessage: V2TIMMessage) {
                super.onNewMessage(v2TIMMessage)
                // A new message is appended only when it belongs to the open chat: group messages
                // are matched by groupID, all others by userID. With no current chat nothing is
                // added.
                val currentChatInfo = getCurrentChatInfo() ?: return
                if (!v2TIMMessage.groupID.isNullOrBlank()) {
                    if (v2TIMMessage.groupID != currentChatInfo.id) return
                    val info = MessageInfoUtil.createMessageInfo(v2TIMMessage)
                    chatProvider.addMessageInfo(info)
                } else {
                    if (v2TIMMessage.userID != currentChatInfo.id) return
                    val info = MessageInfoUtil.createMessageInfo(v2TIMMessage)
                    chatProvider.addMessageInfo(info)
                }
            }

            // Handles edits only while a C2C chat is open. An edit in this chat goes to
            // updateCloseNum. An edit sent by the peer or by the local user with msgFromType 12,
            // 15, 20 or 23 replaces the stored cloud data through updateRewardMessage.
            override fun onRecvMessageModified(msg: V2TIMMessage) {
                super.onRecvMessageModified(msg)
                val currentChatInfo = getCurrentChatInfo()
                if (currentChatInfo != null && currentChatInfo.isC2C) {
                    if (!TextUtils.isEmpty(msg.userID) && msg.userID == currentChatInfo.id) {
                        updateCloseNum(msg)
                    }
                    if (!TextUtils.isEmpty(msg.sender) && (msg.sender == currentChatInfo.id || msg.sender == UserInfo.getInstance().userId)) {
                        val cloudCustomData = msg.cloudCustomData
                        if (TextUtils.isEmpty(cloudCustomData)) return
                        val customerDataBean = GsonUtils.fromJson(cloudCustomData, CloudCustomDataBean::class.java)
                        when (customerDataBean.msgFromType) {
                            12,
                            15,
                            20,
                            23 -> updateRewardMessage(msg.msgID, customerDataBean)
                        }
                    }
                }
            }

            // Square mode ignores conversation refreshes, because its list comes from the tabs and
            // not from the SDK.
            override fun onRefreshConversation(conversations: MutableList<V2TIMConversation>) {
                if (chatType == TYPE_SQUARE) return
                conversationChange(conversations)
            }
        }
        TUIKitImpl.addIMEventListener(imEventListener)
    }

    /**
     * Gives the adapter the shared list, then loadConversation(true) fills it and opens the entry
     * at showIndex (0 at first).
     */
    private fun initMessagePage() {
        usersAdapter.setNewInstance(conversations)
        binding.usersRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity())
        binding.usersRecyclerView.itemAnimator = DefaultItemAnimator()
        loadConversation(true)
        // A click on the row that is already selected, or within 1000 ms of the last accepted
        // click, is ignored. The previous conversation is marked read and the new one's unread
        // count is cleared. Both rows are rebound with the item animator off so no change
        // animation runs. The animator comes back on the next frame through post.
        usersAdapter.setOnItemClickListener { adp, v, position ->
            if (showIndex == position) return@setOnItemClickListener
            val nowTime = SystemClock.elapsedRealtime()
            if (nowTime - lastTime < 1000) {
                return@setOnItemClickListener
            }
            lastTime = nowTime
            val oldShowIndex = showIndex
            if (oldShowIndex >= 0) {
                ConversationManagerKit.getInstance().markConversationAsRead(conversations[oldShowIndex].conversationId, null)
            }
            showIndex = position
            conversations[position].unRead = 0
            binding.usersRecyclerView.itemAnimator = null
            usersAdapter.notifyItemChanged(position)
            usersAdapter.notifyItemChanged(oldShowIndex)
            binding.usersRecyclerView.post {
                binding.usersRecyclerView.itemAnimator = DefaultItemAnimator()
            }
            val conversationInfo = conversations[position]
            showItemHistory(conversationInfo, showIndex)
        }
    }

    /**
     * Opens the first tab, so it needs at least one tab in conversations; first() throws on an
     * empty list. It passes the current showIndex, which is 0 when the page first loads.
     */
    private fun initSquareMessagePage() {
        val conversationInfo = conversations.first()
        val showIndex = showIndex
        queryOrJoinGroup(
            conversationInfo.id,
            conversationInfo,
            showIndex
        )
    }

    /**
     * The side list stays hidden and the share bar is gone until the tabs load. On code 200 with
     * data, the tabs are kept in squareTabs, which onDestroyView uses to quit the groups. They are
     * then turned into conversations, and the first tab is opened. Any other result shows the
     * error state.
     */
    private fun initSquarePage() {
        binding.usersRecyclerView.setGone()
        binding.usersRecyclerView.adapter = squareAdapter
        binding.usersRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity())
        binding.bottomSheetShareItem.setGone()
        squareAdapter.setNewInstance(conversations)
        binding.stateLayout.showLoading()
        viewModel.querySquareTab { code, gamResponse ->
            if (code == 200 && gamResponse!!.data != null) {
                LogUtils.e(TAG, "gamResponse:" + GsonUtils.toJson(gamResponse))
                squareTabs = gamResponse.data!!
                buildSqaureConversation(gamResponse.data!!)
                binding.usersRecyclerView.setVisible()
                initSquareMessagePage()
                return@querySquareTab
            }
            binding.stateLayout.showError("广场加载错误")
        }
        // Uses the same reselect, 1000 ms and animator handling as the message-page click, then
        // joins the selected group or just opens it through queryOrJoinGroup.
        squareAdapter.setOnItemClickListener { adp, v, position ->
            if (showIndex == position) return@setOnItemClickListener
            val nowTime = SystemClock.elapsedRealtime()
            if (nowTime - lastTime < 1000) {
                return@setOnItemClickListener
            }
            lastTime = nowTime
            val oldShowIndex = showIndex
            if (oldShowIndex >= 0) {
                ConversationManagerKit.getInstance().markConversationAsRead(conversations[oldShowIndex].conversationId, null)
            }
            showIndex = position
            conversations[position].unRead = 0
            binding.usersRecyclerView.itemAnimator = null
            squareAdapter.notifyItemChanged(position)
            squareAdapter.notifyItemChanged(oldShowIndex)
            binding.usersRecyclerView.post {
                binding.usersRecyclerView.itemAnimator = DefaultItemAnimator()
            }
            val conversationInfo = conversations[position]
            queryOrJoinGroup(
                conversationInfo.id,
                conversationInfo,
                position
            )
        }
    }

    /**
     * Makes two requests side by side. The view model gets the number that extractTgsNumber pulls
     * out of roomId, and its result is only logged. The SDK joinGroup then decides what the user
     * sees: success or code 10013 loads the history, 10014 shows a member-limit error, and any
     * other code shows a generic join error.
     */
    private fun joinGroup(conversationInfo: ConversationInfo, showIndex: Int,roomId: String) {
        viewModel.joinSquareChat(ChatSquareMemoryCache.extractTgsNumber(roomId).toString()) { code, gamResponse ->
            if (code == 200) {
                LogUtils.i(TAG, "joinSquareChat success: " + GsonUtils.toJson(gamResponse))
            } else {
                LogUtils.e(TAG, "joinSquareChat fail: $code")
            }
        }
        ChatSquareMemoryCache.extractTgsNumber(roomId)
        V2TIMManager.getInstance().joinGroup(roomId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.i(TAG, "enter room success. roomId: $roomId")
                showItemHistory(conversationInfo, showIndex)
            }

            override fun onError(code: Int, msg: String?) {
                LogUtils.i(TAG, "enter room fail, code:" + code + " msg:" + msg)
                when (code) {
                    10013 -> {
                        showItemHistory(conversationInfo, showIndex)
                    }

                    10014 -> {
                        binding.stateLayout.showError("群成员已满")
                    }

                    else -> {
                        binding.stateLayout.showError("加入频道异常")
                    }
                }
            }
        })
    }

    /**
     * Fetches the groups the user has joined. If roomId is among them the history opens at once,
     * otherwise joinGroup runs first. If the list cannot be fetched, the error state is shown.
     */
    private fun queryOrJoinGroup(roomId: String, conversationInfo: ConversationInfo,showIndex: Int) {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo?>?> {
            override fun onSuccess(v2TIMGroupInfos: List<V2TIMGroupInfo?>?) {
                // Null entries become null ids and a null list becomes empty, so in that case the
                // join path is taken.
                val joinedGroups = v2TIMGroupInfos?.map {
                    it?.groupID
                }.orEmpty()
                LogUtils.d(TAG, "joined group list:" + joinedGroups)
                if (joinedGroups.contains(roomId)) {
                    // 已经加入该群
                    showItemHistory(conversationInfo, this@SimpleChatFragment.showIndex)
                } else {
                    // 非群成员 直接加入
                    joinGroup(conversationInfo,showIndex,roomId)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                binding.stateLayout.showError("获取广场失败")
            }
        })
    }

    /**
     * Leaves the group and ignores both success and error.
     */
    private fun quitGroup(roomId: String) {
        V2TIMManager.getInstance().quitGroup(roomId, object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    private fun shareParty() {

        if (conversations.isEmpty() || showIndex < 0 || showIndex >= conversations.size) {
            LogUtils.e(TAG, "shareParty: conversations is empty or showIndex out of bounds")
            return
        }
        val data = ArrayMap<String, Any>()
        val toUserIds = mutableListOf<Long>()
        val conversationInfo = conversations[showIndex]
        if (conversationInfo.isGroup) {
            // 家族会话
            data["familyId"] = conversationInfo.id.replace("@TGS#_", "").toInt()
            data["shareType"] = 2
        } else {
            val toUserId = conversations[showIndex].id
            toUserIds.add(toUserId.toLong())
            data["shareType"] = 1
        }

        data["toUserIdList"] = toUserIds
        val messageEvent = MessageEvent(106, data)
        EventBus.getDefault().post(messageEvent)
        binding.bottomSheetShareItem.setGone()

    }

    /**
     * Switches the message pane to a conversation. A new ticketId makes onMessageEvent drop send
     * events from the previous one. The share bar shows only in message mode, for an id other than
     * "-1", when the parent exists and is not in a mini game; the "-1" id also disables the
     * parent's input. The conversation is then marked read, handed to the parent, and its newest
     * 100 messages are requested.
     */
    fun showItemHistory(conversationInfo: ConversationInfo,showIndex:Int) {
        LogUtils.i(TAG, "showItemHistory conversationId:" + conversationInfo.conversationId + ",conversationInfo.id:" + conversationInfo.id)
        ticketId = UUID.randomUUID().toString()
        binding.stateLayout.showLoading()
        if (conversationInfo.id == "-1") {
            simpleChatBottomSheetFragment?.disableInputContainer()
            binding.bottomSheetShareItem.visibility = View.GONE
        } else if (chatType == TYPE_SQUARE) {
            binding.bottomSheetShareItem.visibility = View.GONE
        } else if (simpleChatBottomSheetFragment?.isInMiniGame != false) {
            binding.bottomSheetShareItem.visibility = View.GONE
        } else {
            binding.bottomSheetShareItem.visibility = View.VISIBLE
        }
        ConversationManagerKit.getInstance().markConversationAsRead(
            conversationInfo.conversationId,
            null,
        )
        simpleChatBottomSheetFragment?.showConversation(conversationInfo)
        // Start time for the load-duration log written after the list is filled.
        val now = SystemClock.elapsedRealtime()

        if (conversationInfo.conversationId.startsWith("group_")) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(conversationInfo.id, 100, null,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(messageVector: List<V2TIMMessage>) {
                        // The callback can arrive after the fragment is gone, and binding would
                        // then be unusable, so it returns early.
                        if (isDetached || !isAdded) return
                        binding.messageRecyclerView.isNestedScrollingEnabled = true
                        Log.e(TAG, "onSuccess$messageVector")
                        // Messages are converted on the Default dispatcher and written to
                        // chatProvider on Main. The coroutine is tied to the view lifecycle, so it
                        // is cancelled with the view. clear() comes first so the old
                        // conversation's messages never mix with the new ones.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                            // 历史消息按从新到旧返回，倒序后加入
                            val data = messageVector.mapNotNull { MessageInfoUtil.createMessageInfo(it) }.asReversed()
                            if (isDetached) return@launch
                            withContext(Dispatchers.Main) {
                                chatProvider.clear()
                                data.forEach {
                                    chatProvider.addMessageInfo(it)
                                }
                                val consumuingTime = SystemClock.elapsedRealtime() - now
                                LogUtils.e(TAG, "chatProvider.addMessageInfo: $consumuingTime")
                                binding.stateLayout.showContent()
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                        if (isDetached || !isAdded) return
                        Log.e(TAG, "code:$code,desc:$desc")
                        chatProvider.clear()
                        binding.stateLayout.showError()
                    }
                },
            )
        } else {
            // Same flow as the group branch, but keyed by the peer user id.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversationInfo.id, 100,null,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                        if (isDetached || !isAdded) return
                        Log.e(TAG, "onSuccess$v2TIMMessages")
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                            // 历史消息按从新到旧返回，倒序后加入
                            val data = v2TIMMessages.mapNotNull { MessageInfoUtil.createMessageInfo(it) }.asReversed()
                            if (isDetached) return@launch
                            withContext(Dispatchers.Main){
                                chatProvider.clear()
                                data.forEach {
                                    chatProvider.addMessageInfo(it)
                                }
                                val consumuingTime = SystemClock.elapsedRealtime() - now
                                LogUtils.e(TAG, "chatProvider.addMessageInfo: $consumuingTime")
                                binding.stateLayout.showContent()
                            }
                        }
                    }

                    // On failure the pane is emptied and the error state is shown.
                    override fun onError(code: Int, desc: String) {
                        Log.e(TAG, "code$code,desc:$desc")
                        chatProvider.clear()
                        binding.stateLayout.showError()
                    }

                },
            )
        }
    }



    /**
     * elapsedRealtime of the last accepted side-list click, shared by both click handlers for the
     * 1000 ms throttle.
     */
    var lastTime = 0L

    /**
     * Updates the stored message only when the cloud data has a positive msgState; missing data or
     * a state of 0 or below changes nothing.
     */
    private fun updateCloseNum(message: V2TIMMessage) {
        val cloudCustomData = MessageInfoUtil.getCloudCustomData(message) ?: return
        if (cloudCustomData.msgState > 0) {
            updateRewardMessage(message.msgID, cloudCustomData)
        }
    }

    /**
     * The parent bottom sheet, set in onViewCreated by casting parentFragment. It is null when
     * there is no parent, and the cast throws if the parent is of another type.
     */
    var simpleChatBottomSheetFragment: SimpleChatBottomSheetFragment? = null
    /**
     * Runs the delayed upgrade dialog; onDestroyView clears its queue so the dialog cannot fire
     * after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set from the arguments in onViewCreated; it decides which page is set up and is checked
     * again in the listener, in showItemHistory and in onDestroyView.
     */
    private var chatType = TYPE_MESSAGE
    /**
     * The side-list data that showIndex indexes into; both adapters get this list through
     * setNewInstance.
     */
    private val conversations = ArrayList<ConversationInfo>()
    /**
     * Becomes true after the first successful loadConversation; until then conversationChange does
     * nothing.
     */
    private var conversationsLoaded = false
    private var diffListenerAdded = false
    /**
     * Holds the open conversation's messages and drives messageAdapter once setAdapter is called
     * in onViewCreated.
     */
    val chatProvider = ChatProvider()
    /**
     * Maps msgID to the MessageInfo added on the sending event, so success and failure events can
     * update that same object's status.
     */
    private val messageMap: ConcurrentHashMap<String, MessageInfo> = ConcurrentHashMap()
    private val TAG = "SimpleChatFragment"
    private var imEventListener: IMEventListener? = null
    /**
     * Lazy, so each adapter is built on first use; both keep the fragment to read showIndex while
     * binding.
     */
    private val squareAdapter by lazy {
        SquareAdapter(this)
    }
    val usersAdapter by lazy {
        UsersAdapter(this)
    }
    val messageAdapter by lazy {
        MessageListAdapter(false)
    }

    /**
     * Loads the avatar with Glide, using the default head image as placeholder and on error. The
     * unread count is capped, so 150 shows "99+" and 7 shows "7". The selected row gets a grey
     * background, the check mark and no badge. Other rows are white, and the badge is hidden when
     * unread is 0 or less.
     */
    class UsersAdapter(val fragment: SimpleChatFragment) : BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.recyclerview_item_user_avatar, null) {
        override fun convert(holder: BaseViewHolder, item: ConversationInfo) {
            Glide.with(holder.itemView.context).load(item.avatar)
                .placeholder(R.drawable.zentetec_default_head)
                .error(R.drawable.zentetec_default_head)
                .into(holder.getView<ImageView>(R.id.avatarImageView))

            val unreadTvStr = if (item.unRead > 99) "99+" else "${item.unRead}"
            holder.setText(R.id.unreadTv, unreadTvStr)
            if (holder.absoluteAdapterPosition == fragment.showIndex) {
                holder.setBackgroundColor(R.id.itemContainer, Color.parseColor("#F6F6F6"))
                holder.setGone(R.id.selectImageView, false)
                holder.setGone(R.id.unreadTv, true)
            } else {
                holder.setBackgroundColor(R.id.itemContainer, Color.WHITE)
                holder.setGone(R.id.selectImageView, true)
                holder.setGone(R.id.unreadTv, item.unRead <= 0)
            }
        }
    }

    /**
     * Shows the tab's short text label instead of an avatar and never shows an unread badge;
     * selection is marked the same way as in UsersAdapter.
     */
    class SquareAdapter(val fragment: SimpleChatFragment) : BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.recyclerview_item_user_avatar, null) {
        override fun convert(holder: BaseViewHolder, item: ConversationInfo) {
            holder.setGone(R.id.avatarImageView, true)
            holder.setGone(R.id.unreadTv, true)
            holder.setGone(R.id.avatarTextImageView, false)
            holder.setText(R.id.avatarTextImageView, item.getAtInfoText() ?: "")
            if (holder.absoluteAdapterPosition == fragment.showIndex) {
                holder.setBackgroundColor(R.id.itemContainer, Color.parseColor("#F6F6F6"))
                holder.setGone(R.id.selectImageView, false)
            } else {
                holder.setBackgroundColor(R.id.itemContainer, Color.WHITE)
                holder.setGone(R.id.selectImageView, true)
            }
        }
    }

    /**
     * Kept from the tab query so onDestroyView can quit every square group.
     */
    private var squareTabs: SquareTabs? = null


    /**
     * Position of the selected entry in conversations. It starts at 0 so the first entry opens
     * after loading; readers check it with the range test in getCurrentChatInfo.
     */
    var showIndex = 0

    /**
     * An empty string when nothing valid is selected.
     */
    override fun getChatId(): String = getCurrentChatInfo()?.id ?: ""

    override fun isGroupChatting(): Boolean = getCurrentChatInfo()?.isGroup ?: false

    /**
     * Returns null whenever showIndex is outside the list, for example before any conversation has
     * loaded, when the size is 0.
     */
    fun getCurrentChatInfo(): ConversationInfo? =
            if (showIndex >= 0 && showIndex < conversations.size) {
                val conversationInfo = conversations[showIndex]
                LogUtils.i(TAG, "getCurrentChatInfo: ${conversationInfo.conversationId}")
                conversationInfo
            }else {
                LogUtils.e(TAG, "getCurrentChatInfo: showIndex out of bounds")
                null
            }

    /**
     * Cancels pending handler work and unregisters the IM listener. It then marks the open
     * conversation read and, in square mode, quits every tab group with a non-blank id.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        imEventListener?.let {
            TUIKitImpl.removeIMEventListener(it)
        }
        if (showIndex >= 0 && showIndex < conversations.size) {
            ConversationManagerKit.getInstance().markConversationAsRead(conversations[showIndex].conversationId, null)
        }
        squareAdapter.data
        usersAdapter.data
        if (chatType == TYPE_SQUARE) {
            squareTabs?.squareTabs?.forEach {
                if (it.groupId.isNullOrBlank()) return@forEach
                quitGroup(it.groupId)
            }
        }
    }

    /**
     * Scoped to this fragment through viewModels.
     */
    override val viewModel by viewModels<SimpleChatViewModel>()
    /**
     * Marks the current conversation session; showItemHistory replaces it, and send events carry
     * it so onMessageEvent can tell whether they belong here.
     */
    var ticketId: String = UUID.randomUUID().toString()

    /**
     * Builds a question-and-answer text from a truth message and sends it through the view model
     * with type 2. index selects an option from the JSON list in expand: with three options, index
     * 1 gives the second title. An empty expand or an index past the end leaves the answer empty,
     * and a message without a custom element returns early.
     */
    fun acceptTruth(messageInfo: MessageInfo, index: Int) {
        val fromUserId = messageInfo.fromUser
        val userId = UserInfo.getInstance().userId
        val elem = messageInfo.timMessage.customElem ?: return
        val gson = Gson()
        val data = elem.data
        val tipCustomMessage =
            gson.fromJson(String(data, Charsets.UTF_8), TipCustomMessage::class.java)
        val customDataBean = GsonUtils.fromJson(messageInfo.timMessage.cloudCustomData, CloudCustomDataBean::class.java)
        var msgKey = customDataBean.msgKey
        if (StringUtils.isEmpty(msgKey)) {
            msgKey = ""
        }
        var msgTime = customDataBean.msgTime
        if (StringUtils.isEmpty(msgTime)) {
            msgTime = ""
        }
        val title = when {
            !StringUtils.isEmpty(tipCustomMessage.expand) -> {
                val stringList = GsonUtils.fromJson<List<CustomMessageBean>>(
                    tipCustomMessage.expand,
                    object : TypeToken<List<CustomMessageBean>>() {}.type,
                )
                if (stringList.size > index) stringList[index].title else ""
            }
            else -> ""
        }
        // trimIndent removes the shared indentation, so the result is exactly two lines, one for
        // the question and one for the answer.
        val content = """
            问：${tipCustomMessage.content}
            答：$title
            """.trimIndent()
        viewModel.acceptTruth(
            fromUserId,
            userId,
            2,
            msgKey,
            msgTime,
            content,
        ) { _, _ -> }
    }

    /**
     * Receives send-progress events on the main thread. Every branch needs a SendMessageEvent with
     * a non-null message and this page's ticketId. Sending creates and stores the MessageInfo and
     * appends it. Success sets status 2 on the stored object. Failure sets status 3 and then shows
     * a toast chosen by the error code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(simpleEvent: SimpleEvent) {
        if (simpleEvent.type == SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SUCCESS) {
            val sendMessageEvent = simpleEvent.data as? SendMessageEvent ?: return
            val v2TIMMessage = sendMessageEvent.v2TIMMessage
            if (v2TIMMessage == null) {
                LogUtils.e(TAG, "onMessageEvent: v2TIMMessage is null")
                return
            }
            if (sendMessageEvent.ticketId != ticketId) {
                LogUtils.e(TAG, "ticketId change: ${sendMessageEvent.ticketId} != $ticketId")
                return
            }
            // Only messages recorded by the sending branch of this same session can be updated; an
            // unknown msgID is ignored.
            val messageInfo = messageMap[v2TIMMessage.msgID] ?: return
            messageInfo.status = 2
            chatProvider.updateMessageInfo(messageInfo)
        } else if (simpleEvent.type == SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_FAIL) {
            LogUtils.e(TAG, "onMessageEvent: ${simpleEvent.data}")
            val sendMessageEvent = (simpleEvent.data as? SendMessageEvent) ?: return
            val v2TIMMessage = sendMessageEvent.v2TIMMessage
            if (v2TIMMessage == null) {
                LogUtils.e(TAG, "onMessageEvent: v2TIMMessage is null")
                return
            }
            if (sendMessageEvent.ticketId != ticketId) {
                LogUtils.e(TAG, "ticketId change: ${sendMessageEvent.ticketId} != $ticketId")
                return
            }
            val messageInfo = messageMap[v2TIMMessage.msgID] ?: return
            messageInfo.status = 3
            chatProvider.updateMessageInfo(messageInfo)
            val code = sendMessageEvent.code
            val desc = sendMessageEvent.desc
            // This first chain handles 10017 and 10004; the chain below runs separately for all
            // other codes.
            if (code == 10017) {
                ToastUtils.showShort("您已被家族管理禁言")
            } else if (code == 10004) {
                if (ChatSquareMemoryCache.isInChatSquare){
                    ToastUtils.showShort("被@的用户已离开`")
                } else {
                    ToastUtils.showShort("被@的用户已离开")
                }
            }
            if (code == 20007) {
                ToastUtils.showShort("您的消息已经发出, 但被对方拒收")
            } else if (code == 20006) {
                ToastUtils.showShort("消息发送异常")
            } else if (code == 10016) {
                ToastUtils.showShort("消息发送异常")
            } else if (code == 120012) { // 字数太少
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.showShort("字数需不少于4个字，有效的回复，得到回复的几率会更大哦~")
                } else {
                    ToastUtils.showShort(desc)
                }
            } else if (code == 120006) { // 余额不足
                ToastUtils.showShort("余额不足，做任务和充值都可以继续聊天哟~")
                // The panel helper is called first, then the upgrade dialog opens 800 ms later on
                // handler, so onDestroyView can still cancel it.
                simpleChatBottomSheetFragment?.panelSwitchHelper?.hookSystemBackByPanelSwitcher()
                handler.postDelayed({
                    BaseApplication.application.createAppRouter().showUpgradeDialog(requireActivity())
                }, 800)
            } else if (code == 120007) { // 发送消息异常
                ToastUtils.showShort("消息发送异常")
            } else if (code in 120210..120217) {
                if (desc.isNullOrBlank()) {
                    return
                }
                ToastUtils.showShort(desc)
            } else if (code in 120001..130000) {
                if (desc.isNullOrBlank()) {
                    return
                }
                ToastUtils.showShort(desc)
            }
        } else if (simpleEvent.type == SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SENDING) {
            LogUtils.e(TAG, "onMessageEvent sending ticketId:$ticketId data: ${simpleEvent.data}, isThisPage:${(simpleEvent.data as SendMessageEvent).isThisPage(ticketId)}")
            val sendMessageEvent = (simpleEvent.data as? SendMessageEvent) ?: return
            val v2TIMMessage = sendMessageEvent.v2TIMMessage
            if (v2TIMMessage == null) {
                LogUtils.e(TAG, "onMessageEvent: v2TIMMessage is null")
                return
            }
            if (sendMessageEvent.ticketId != ticketId) {
                LogUtils.e(TAG, "ticketId change: ${sendMessageEvent.ticketId} != $ticketId")
                return
            }
            // A message that cannot be converted is logged and not tracked, so its later success
            // or failure event finds nothing in messageMap.
            val messageInfo = MessageInfoUtil.createMessageInfo(v2TIMMessage) ?: run {
                LogUtils.e(TAG, "messageInfo is null")
                return
            }
            messageMap[messageInfo.id] = messageInfo
            chatProvider.addMessageInfo(messageInfo)
        }
    }

    /**
     * Sets up the page in a set order. The parent and diff callback come first, then the chat mode
     * from the arguments, then the message adapter and chatProvider, then the touch and share
     * handlers. Only after that does the page for chatType start, followed by the IM listener and
     * the message click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.i(TAG, "onViewCreated")
        simpleChatBottomSheetFragment = parentFragment as SimpleChatBottomSheetFragment?
        simpleChatBottomSheetFragment?.let {
            if (it.isLive) {
                binding.shareContentTv.text = "分享此直播至聊天中"
            }
        }

        binding.usersRecyclerView.adapter = usersAdapter
        // Rows match by conversationId; contents count as equal when unread, title and avatar
        // match, so changes to other fields do not rebind a row.
        usersAdapter.setDiffCallback(object : DiffUtil.ItemCallback<ConversationInfo>() {
            override fun areItemsTheSame(oldItem: ConversationInfo, newItem: ConversationInfo): Boolean {
                return oldItem.conversationId == newItem.conversationId
            }

            override fun areContentsTheSame(oldItem: ConversationInfo, newItem: ConversationInfo): Boolean {
                return oldItem.unRead == newItem.unRead
                    && oldItem.title == newItem.title
                    && oldItem.avatar == newItem.avatar
            }
        })

        chatType = requireArguments().getInt(TYPE_KEY, TYPE_MESSAGE)
        // chatProvider must be bound to messageAdapter before the pages start, because loading
        // history writes into chatProvider.
        messageAdapter.onAttachedToRecyclerView(binding.messageRecyclerView)
        messageAdapter.setLifecycleOwner(this)
        chatProvider.setAdapter(messageAdapter)
        binding.messageRecyclerView.adapter = messageAdapter
        binding.messageRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity())
        // While a finger is down on the side list the bottom sheet cannot be dragged, so vertical
        // scrolling does not move the sheet; dragging comes back on up or cancel. Returning false
        // leaves all touch events to the list.
        binding.usersRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener{
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when(e.action){
                    MotionEvent.ACTION_DOWN -> simpleChatBottomSheetFragment?.bottomSheet?.isDraggable = false
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> simpleChatBottomSheetFragment?.bottomSheet?.isDraggable = true
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        // Closing only hides the share bar; showItemHistory decides again whether to show it on
        // the next switch.
        binding.closeShareItemIv.setDebouncedClickListener {
            binding.bottomSheetShareItem.visibility = View.GONE
        }
        binding.shareItemBtn.setDebouncedClickListener {
            shareParty()
        }

        binding.stateLayout.showLoading()
        if (chatType == TYPE_MESSAGE) {
            initMessagePage()
            initMessageListener()
        } else {
            initSquarePage()
            initMessageListener()
        }
        initMessageAdapterListener()
    }

    /**
     * Searches from the newest end for the first message with msgId. It stores the bean on the
     * MessageInfo and, as JSON, on the SDK message so both stay in step, then notifies the adapter
     * with type 4 at that index. An unknown id or a missing data source changes nothing.
     */
    fun updateRewardMessage(msgId: String, customerDataBean: CloudCustomDataBean) {
        val dataSource = chatProvider.dataSource ?: return
        for (i in dataSource.size - 1 downTo 0) {
            val info = dataSource[i]
            if (info.id != msgId) continue
            val timMessage = info.timMessage
            info.cloudCustomData = customerDataBean
            timMessage.setCloudCustomData(GsonUtils.toJson(customerDataBean))
            messageAdapter.notifyDataSourceChanged(4, i)
            break
        }
    }

    /**
     * In this panel most message actions only show the unsupported-operation toast. Long-press
     * copies text, and a click is routed by msgType to the red packet, gift bag, chatter box or
     * truth handler.
     */
    private fun initMessageAdapterListener() {
        messageAdapter.setOnItemClickListener(object : MessageLayout.OnItemClickListener {
            override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            }

            override fun onUserIconLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onReEditRevokeMessage(view: View?, position: Int, messageInfo: MessageInfo?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageContentClick(messageInfo: MessageInfo?, type: String?, content: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageIntentClick(view: View?, position: Int, type: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageIntentClick(view: View?, position: Int, type: String?, id: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                // Only type 0x0000 messages with a text element are copied; a null text copies an
                // empty string.
                if (messageInfo?.msgType == 0x0000) {
                    messageInfo.timMessage ?: return
                    val textElem = messageInfo.timMessage.textElem
                    if (textElem != null) {
                        ClipboardUtils.copyText(textElem.text ?: "")
                    }
                }
            }

            override fun onMessageUrlClick(view: View?, position: Int, messageInfo: MessageInfo?, extra: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageNameClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageExpandClick(view: View?, position: Int, id: Int, type: Int, msgId: Int) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageSendGiftClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageGetSeverClick(view: View?, position: Int, messageInfo: MessageInfo?, url: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onCallClick(id: Int) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onFamilyNameClick(id: Int) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onMessageReply(view: View?, position: Int, id: Int, text: String?) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            // Dispatch by msgType: 272 goes to clickRedPacket, 568 to clickFamilyGiftBag, 528 to
            // acceptChatterBoxes and 521 to acceptTruth. The last two ignore a repeat click within
            // 500 ms, and any other type shows the toast.
            override fun onMessageClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                if (messageInfo?.msgType == 272) {
                    clickRedPacket(position, messageInfo)
                } else if (messageInfo?.msgType == 568) {
                    clickFamilyGiftBag(messageInfo, position)
                } else if (messageInfo?.msgType == 528) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) return
                    acceptChatterBoxes(requireActivity(), messageInfo)
                } else if (messageInfo?.msgType == 521) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) return
                    acceptTruth(messageInfo, position)
                } else {
                    ToastUtils.showShort("当前模式下不支持该操作")
                }
            }
        })
    }

    /**
     * Requests the conversation list with argument 53. Data that is not a list returns silently
     * and leaves the loading state on screen; otherwise only ConversationInfo items are kept. The
     * list replaces conversations, conversationsLoaded is set, and the adapter is refreshed. When
     * isReload is true and showIndex is in range, that entry's history opens.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadConversation(isReload: Boolean) {
        ConversationManagerKit.getInstance().getRoomConversationList(53, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                val list = (data as? List<*>)?.filterIsInstance<ConversationInfo>() ?: return
                conversations.clear()
                conversations.addAll(list)
                conversationsLoaded = true
                usersAdapter.notifyDataSetChanged()
                if (isReload && showIndex >= 0 && showIndex < conversations.size) {
                    showItemHistory(conversations[showIndex], showIndex)
                }
            }

            // On failure the error is logged and the error state is shown.
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogUtils.e(TAG, "loadConversation fail, code:$errCode msg:$errMsg")
                binding.stateLayout.showError()
            }
        })
    }

    /**
     * Appends straight to chatProvider, with no ticketId check and no entry in messageMap.
     */
    fun addMessage(messageInfo: MessageInfo) {
        chatProvider.addMessageInfo(messageInfo)
    }

    /**
     * Parsed once and returned each time the message list asks for the time text color.
     */
    private val timeTextColor = Color.parseColor("#A5A5A5")
    override fun getChatTimeTextColor(): Int {
        return timeTextColor
    }

    /**
     * The binding root serves as the chat view, and hideAvatar always reports true to the message
     * list.
     */
    override fun getRootView(): View = binding.root
    override fun hideAvatar(): Boolean = true
}
