/*
 * Shows a bottom share panel for a live room. The caller sets the public fields and adds menu
 * items before the dialog is created, because onCreate reads showFriendList and liveRoomName, and
 * setupMenuList passes menus to the adapter once. When showFriendList is true, up to 10 one-to-one
 * recent conversations appear in a horizontal list. Tapping them toggles entries in
 * selectedUserIds, and updateSendPanel swaps the menu row for the description and send button
 * while any are selected. Send and the family item both fill the shared messageParams map and post
 * it as MessageEvent 106, told apart by shareType 1 or 2; the other items act through
 * PaymentManager or the clipboard.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import family.state.FamilyCache
import payment.PaymentManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationUtils
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BottomDialog
import com.zy.gamapp.databinding.DialogSharePartyBinding
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment
import com.zy.gamapp.ui.live.adapter.ShareFriendAdapter
import com.zy.gamapp.ui.live.adapter.ShareLiveMenuAdapter
import com.zy.gamapp.ui.live.bean.ShareFriendBean
import com.zy.gamapp.ui.live.bean.ShareMenu
import com.zy.gamapp.utils.CommonUtils
import eventbus.EventBusHelper

/**
 * context is kept for the layout managers and for showUserPicker, which casts it to
 * AppCompatActivity, so the friend item needs an AppCompatActivity as its context.
 */
class SharePartyDialog(private val context: Context) : BottomDialog(context) {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSharePartyBinding
    
    private var friendAdapter: ShareFriendAdapter? = null
    private var menuAdapter: ShareLiveMenuAdapter? = null
    
    // 数据
    private val menus = ArrayList<ShareMenu>()
    /**
     * Holds user ids in tap order; its size decides when setSendEnabled is called and which panel
     * updateSendPanel shows.
     */
    private val selectedUserIds = ArrayList<String>()
    /**
     * One map is reused for every posted event and cleared before each fill. Its "toUserIdList"
     * entry is the selectedUserIds list itself, not a copy.
     */
    private val messageParams: ArrayMap<String, Any?> = ArrayMap()
    
    // 配置参数
    var liveRoomName: String? = null
    var shareUrl: String? = null
    var shareTitle: String? = null
    var wechatTitle: String? = null
    var wechatDesc: String? = null
    var momentsTitle: String? = null
    var momentsDesc: String? = null
    var zoneTitle: String? = null
    var shareBitmap: Bitmap? = null
    /**
     * Read only in onCreate, so it has no effect if changed after the dialog is created.
     */
    var showFriendList: Boolean = false
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_share_party
    }

    /**
     * 添加菜单项
     */
    fun addMenu(@DrawableRes resourceId: Int, name: String, tag: String): SharePartyDialog {
        // Returns this so calls can be chained. The tag must equal one of the strings matched in
        // setupMenuList; any other tag makes the item do nothing when tapped.
        menus.add(ShareMenu(resourceId, name, tag))
        return this
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSharePartyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // When the list is off, friendAdapter stays null, so every friendAdapter?. call elsewhere
        // does nothing.
        if (showFriendList){
            binding.msgRcv.visibility=View.VISIBLE
            setupFriendList()
            loadRecentConversations()
        }else{
            binding.msgRcv.visibility=View.GONE
        }
        setupMenuList()
        
        binding.ivClose.setOnClickListener { dismiss() }
        
        // 发送按钮
        binding.btnSend.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(500){
            override fun onDebouncingClick(v: View) {
                // Clearing first keeps a familyId left over from an earlier family share out of
                // this event.
                messageParams.clear()
                messageParams.put("shareType", 1)
                messageParams.put("toUserIdList", selectedUserIds)
                EventBusHelper.getInstance().post(MessageEvent(106, messageParams))
                dismiss()
            }
        })
        
        // 设置描述文本
        liveRoomName?.let {
            // Runs only when liveRoomName is non-null; otherwise the description keeps whatever
            // text the layout gives it.
            binding.tvDescription.text = "分享 $it 的直播间，邀请伙伴一起来玩吧~"
        }
    }
    
    /**
     * 设置菜单列表
     */
    private fun setupMenuList() {
        menuAdapter = ShareLiveMenuAdapter()
        binding.menuRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.menuRcv.adapter = menuAdapter
        menuAdapter?.setOnItemClickListener { adapter, _, position ->
            val id = menuAdapter?.getItem(position)?.tag ?: return@setOnItemClickListener
            when (id) {
                "friend_item" -> {
                    if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
                    showUserPicker()
                }
                "family_item" -> {
                    if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
                    // 家族信息仅在缓存可用时读取
                    if ((if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null) == null) {
                        ToastUtil.toastShortMessage("暂未加入家族")
                        return@setOnItemClickListener
                    }
                    messageParams.clear()
                    messageParams.put("shareType", 2)
                    messageParams.put("familyId", (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)?.family?.id)
                    // Unlike the WeChat and link items, this branch posts without calling dismiss,
                    // so the panel stays open.
                    EventBusHelper.getInstance().post(MessageEvent(106, messageParams))
                }
                "wechat_item" -> {
                    // Both WeChat items check isWechatInstalled first and return after a toast,
                    // leaving the dialog open.
                    if (!PaymentManager.getInstance().isWechatInstalled) {
                        ToastUtils.showShort("请安装微信")
                        return@setOnItemClickListener
                    }
                    // When shareBitmap is set, the bitmap variant is used; otherwise the link-only
                    // call sends title, description and shareUrl.
                    if (shareBitmap != null) {
                        PaymentManager.getInstance().shareToWechat(wechatTitle, wechatDesc, shareUrl, shareBitmap)
                    } else {
                        PaymentManager.getInstance().shareLinkToWechat(wechatTitle, wechatDesc, shareUrl)
                    }
                    dismiss()
                }
                "wechat_moments_item" -> {
                    if (!PaymentManager.getInstance().isWechatInstalled) {
                        ToastUtils.showShort("请安装微信")
                        return@setOnItemClickListener
                    }
                    if (shareBitmap != null) {
                        PaymentManager.getInstance().shareToMoments(momentsTitle, momentsDesc, shareUrl, shareBitmap)
                    } else {
                        PaymentManager.getInstance().shareLinkToMoments(momentsTitle, momentsDesc, shareUrl)
                    }
                    dismiss()
                }
                "qq_item" -> {
                    //TODO:待开发
                    throw NotImplementedError("An operation is not implemented: 待开发")
                }
                "qq_zone_item" -> {
                    //TODO:待开发
                    throw NotImplementedError("An operation is not implemented: 待开发")
                }
                "link_item" -> {
                    // Copies shareUrl as it stands, shows a toast, then closes the dialog.
                    ClipboardUtils.copyText(shareUrl)
                    ToastUtil.toastShortMessage("复制成功")
                    dismiss()
                }
            }
        }
        menuAdapter?.setList(menus)
    }
    
    /**
     * 设置好友列表
     */
    private fun setupFriendList() {
        friendAdapter = ShareFriendAdapter()
        binding.msgRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.msgRcv.adapter = friendAdapter
        friendAdapter?.setOnItemClickListener { adapter, _, position ->
            if (friendAdapter?.getItem(position)?.isSelect == true) {
                friendAdapter?.getItem(position)?.isSelect = false
                selectedUserIds.remove(friendAdapter?.getItem(position)?.userId)
                // ✅ 通知指定位置更新选中状态
                friendAdapter?.notifyItemChanged(position, "check")
            } else {
                friendAdapter?.getItem(position)?.isSelect = true
                selectedUserIds.add(friendAdapter?.getItem(position)?.userId?:"")
                // ✅ 通知指定位置更新选中状态
                friendAdapter?.notifyItemChanged(position, "check")
            }
            
            // 控制发送按钮
            if (selectedUserIds.size == 1) {
                friendAdapter?.setSendEnabled(true)
            }
            if (selectedUserIds.size == 0) {
                friendAdapter?.setSendEnabled(false)
            }
            updateSendPanel()
        }
    }
    
    /**
     * 加载最近会话
     */
    private fun loadRecentConversations() {
        // Requests one page of 30 conversations starting at sequence 0; later pages are not
        // fetched.
        V2TIMManager.getConversationManager().getConversationList(0, 30, object : V2TIMValueCallback<V2TIMConversationResult?> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                val friendList: MutableList<ShareFriendBean> = ArrayList()
                result?.let {
                    val infoList = ConversationUtils.convertV2TIMConversationList(it.conversationList)
                    if (infoList != null) {
                        for (info in infoList) {
                            // Keeps only non-group conversations whose id CommonUtils.toInt maps
                            // to a value above 0.
                            if (!info.isGroup && CommonUtils.toInt(info.id) > 0) {
                                friendList.add(
                                    ShareFriendBean(
                                        info.id,
                                        info.title,
                                        info.iconUrlList,
                                        false
                                    )
                                )
                            }
                            // The check runs after each item, so the list holds at most 10. For
                            // example, with 15 qualifying conversations among 30, only the first
                            // 10 in returned order are kept.
                            if (friendList.size >= 10) break
                        }
                    }
                }
                // Also runs when result is null, which sets an empty list; onError leaves the
                // adapter unchanged.
                friendAdapter?.setList(friendList)
            }

            override fun onError(code: Int, desc: String) {
            }
        })
    }
    
    /**
     * 显示用户选择器
     */
    private fun showUserPicker() {
        // Opens a separate picker with share type 1. The cast throws ClassCastException if context
        // is not an AppCompatActivity.
        ShareUserListsBottomSheetDialogFragment(context as AppCompatActivity).apply {
            setShareType(1)
            setTitle("分享至")
            show()
        }
    }

    /**
     * 更新发送面板
     */
    private fun updateSendPanel() {
        // Called after every friend toggle. An empty selection restores the menu row and hides the
        // description and send button; any selection reverses all three.
        if (selectedUserIds.isEmpty()) {
            // 没有选择用户时，显示菜单
            binding.menuRcv.visibility = View.VISIBLE
            binding.tvDescription.visibility = View.GONE
            binding.btnSend.visibility = View.GONE
        } else {
            // 有选择用户时，显示描述和发送按钮
            binding.menuRcv.visibility = View.GONE
            binding.tvDescription.visibility = View.VISIBLE
            binding.btnSend.visibility = View.VISIBLE
        }
    }
}
