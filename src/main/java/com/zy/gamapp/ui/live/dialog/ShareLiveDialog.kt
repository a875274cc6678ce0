/*
 * Shows a bottom sheet for sharing a live room or a party, either into in-app chats or out to
 * other channels. The caller sets the public fields and adds menu entries through addMenu before
 * the dialog is shown. This order matters because onCreate reads msgListVisible, sceneType and
 * shareTargetName only once, and setupMenu passes menuItems to the adapter at that point. With
 * msgListVisible set, recent one-to-one chats fill a friend row, and picking a friend swaps the
 * menu row for the send button. Sending to friends or to the family fills the shared messageParams
 * map, posts it on the event bus and closes the dialog.
 */
package com.zy.gamapp.ui.live.dialog

import app.analytics.LocationHelper
import app.analytics.UploadScheduler
import family.state.FamilyCache
import eventbus.EventBusHelper
import app.wxpay.PaymentManager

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
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationUtils
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BottomDialog
import com.zy.gamapp.databinding.DialogShareLiveBinding
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment
import com.zy.gamapp.interfaces.SceneType
import com.zy.gamapp.ui.live.adapter.ShareFriendAdapter
import com.zy.gamapp.ui.live.adapter.ShareLiveMenuAdapter
import com.zy.gamapp.ui.live.bean.ShareFriendBean
import com.zy.gamapp.ui.live.bean.ShareMenu
import com.zy.gamapp.utils.CommonUtils

class ShareLiveDialog(private val context: Context) : BottomDialog(context) {
    lateinit var binding: DialogShareLiveBinding
    /**
     * Entries collected by addMenu in the order they were added; setupMenu hands this list to the
     * adapter.
     */
    private var menuItems = arrayListOf<ShareMenu>()
    private var menuAdapter: ShareLiveMenuAdapter? = null
    var shareTargetName: String? = null
    var shareLink: String? = null
    var photoPath: String? = null
    var shareBitmap: Bitmap? = null
    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    var msgListVisible = false
    var targetUserId: String? = null
    var wechatTitle: String? = null
    var momentsTitle: String? = null
    var wechatDescription: String? = null
    var momentsDesc: String? = null
    var qqTitle: String? = null
    var qqDescription: String? = null
    var shareSubtitle: String? = null
    private var friendAdapter: ShareFriendAdapter? = null
    /**
     * User ids of friends ticked in the friend row; whether it is empty decides if the menu row or
     * the send button is visible.
     */
    private var selectedUserIds = ArrayList<String>()
    /**
     * Shared by the send button and the family entry; each path clears it before filling it, so
     * keys from an earlier post never carry over.
     */
    private var messageParams = ArrayMap<String, Any?>()
    var sceneType: SceneType = SceneType.LIVE

    /**
     * Returns this dialog so calls can be chained; call it before show, since the menu list is
     * handed over during onCreate.
     */
    fun addMenu(@DrawableRes icon: Int, title: String, menuTag: String): ShareLiveDialog {
        menuItems.add(ShareMenu(icon, title, menuTag))
        return this
    }

    /**
     * A non-empty path switches the send and family paths to the picture event and lets
     * shareDynamic queue an upload.
     */
    fun updatePhotoPath(path: String) {
        photoPath = path
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_share_live
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogShareLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (msgListVisible) {
            binding.msgRcv.visibility = View.VISIBLE
            setupFriendList()
            loadRecentConversations()
        } else {
            binding.msgRcv.visibility = View.GONE
        }
        setupMenu()
        binding.ivClose.setOnClickListener { dismiss() }
        // Debounced to 500 ms so a double tap posts only one message.
        binding.btnSend.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(500) {
            override fun onDebouncingClick(v: View) {
                messageParams.clear()
                messageParams["shareType"] = 1
                // The map holds the selectedUserIds list object itself, not a snapshot of its ids.
                messageParams["toUserIdList"] = selectedUserIds
                // With no photo, event code 106 is posted; with a photo, event code 160 also
                // carries activityType 157, the picture path and a fixed caption.
                if (photoPath.isNullOrEmpty()) {
                    EventBusHelper.getInstance().post(MessageEvent(106, messageParams))
                } else {
                    messageParams["activityType"] = 157
                    messageParams["picturePath"] = photoPath
                    messageParams["content"] = "今日份收获！一条大鱼~"
                    EventBusHelper.getInstance().post(MessageEvent(160, messageParams))
                }
                dismiss()
            }
        })
        // PARTY scenes name the target directly and other scenes name the target's live room; if
        // shareTargetName is null, the description keeps its layout text.
        if (sceneType == SceneType.PARTY) {
            shareTargetName?.let {
                binding.tvDescription.text = "分享 $it，邀请伙伴一起来玩吧~"
            }
        } else {
            shareTargetName?.let {
                binding.tvDescription.text = "分享 $it 的直播间，邀请伙伴一起来玩吧~"
            }
        }


    }

    private fun setupMenu() {
        menuAdapter = ShareLiveMenuAdapter()
        binding.menuRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.menuRcv.adapter = menuAdapter
        // Dispatches on the tag given to addMenu; a tag that matches no branch does nothing.
        menuAdapter?.setOnItemClickListener { adapter, view, position ->
            when (menuAdapter?.getItem(position)?.tag) {
                "friend_item" -> {
                    // Ignores a rapid second tap so the user list is not opened twice.
                    if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
                    showShareUserList()
                }

                "dynamic_item" -> {
                    shareDynamic()
                    dismiss()
                }

                "wechat_item" -> {
                    // If WeChat is missing, both WeChat entries show a toast and leave the dialog
                    // open.
                    if (!PaymentManager.getInstance().isWxInstalled) {
                        ToastUtils.showShort("请安装微信")
                        return@setOnItemClickListener
                    }
                    // When shareBitmap is set, the thumbnail variant is used; otherwise the plain
                    // webpage share is used.
                    if (null != shareBitmap) {
                        PaymentManager.getInstance().shareWebpageToSessionWithThumb(wechatTitle, momentsTitle, shareLink, shareBitmap)
                    } else {
                        PaymentManager.getInstance().shareWebpageToSession(wechatTitle, momentsTitle, shareLink)
                    }
                    dismiss()
                }

                "wechat_moments_item" -> {
                    if (!PaymentManager.getInstance().isWxInstalled) {
                        ToastUtils.showShort("请安装微信")
                        return@setOnItemClickListener
                    }
                    if (null != shareBitmap) {
                        PaymentManager.getInstance().shareWebpageToTimelineWithThumb(momentsDesc, wechatDescription, shareLink, shareBitmap)
                    } else {
                        PaymentManager.getInstance().shareWebpageToTimeline(momentsDesc, wechatDescription, shareLink)
                    }
                    dismiss()
                }

                "qq_item" -> {
                    TODO("待开发")
                }

                "qq_zone_item" -> {
                    TODO("待开发")
                }

                "link_item" -> {
                    ClipboardUtils.copyText(shareLink)
                    ToastUtil.toastShortMessage("复制成功")
                    dismiss()
                }

                "family_item" -> {
                    if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
                    // The family counts only when hasFamily is true and familyWrap is non-null;
                    // otherwise a toast is shown and the dialog stays open.
                    if ((if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null) == null) {
                        ToastUtil.toastShortMessage("暂未加入家族")
                        return@setOnItemClickListener
                    }
                    messageParams.clear()
                    // shareType 2 marks a family share, against 1 for the friend send button; the
                    // family id comes from the same cache lookup as the check above.
                    messageParams["shareType"] = 2
                    messageParams["familyId"] = (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)?.family?.id
                    if (photoPath.isNullOrEmpty()) {
                        EventBusHelper.getInstance().post(MessageEvent(106, messageParams))
                    } else {
                        messageParams["activityType"] = 157
                        messageParams["picturePath"] = photoPath
                        messageParams["content"] = "今日份收获！一条大鱼~"
                        EventBusHelper.getInstance().post(MessageEvent(160, messageParams))
                    }
                    dismiss()
                }

            }
        }
        // Hands the adapter the entries collected so far.
        menuAdapter?.setList(menuItems)
    }

    private fun setupFriendList() {
        friendAdapter = ShareFriendAdapter()
        binding.msgRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.msgRcv.adapter = friendAdapter
        // Each tap flips the item's isSelect, adds or removes its userId to match, and refreshes
        // only that row with the "check" payload. After that, setAllSelected(true) runs whenever
        // exactly one id is selected, for example on the first pick or when going from two down to
        // one, and setAllSelected(false) runs once none are left.
        friendAdapter?.setOnItemClickListener { adapter, view, position ->
            if (friendAdapter?.getItem(position)?.isSelect == true) {
                friendAdapter?.getItem(position)?.isSelect = false
                selectedUserIds.remove(friendAdapter?.getItem(position)!!.userId)
                friendAdapter?.notifyItemChanged(position, "check")
            } else {
                friendAdapter?.getItem(position)?.isSelect = true
                selectedUserIds.add(friendAdapter?.getItem(position)!!.userId)
                friendAdapter?.notifyItemChanged(position, "check")
            }
            if (selectedUserIds.size == 1) {
                friendAdapter?.setAllSelected(true)
            }
            if (selectedUserIds.size == 0) {
                friendAdapter?.setAllSelected(false)
            }
            updateSendVisibility()
        }

    }

    /**
     * Returns quietly when there is no photo. Otherwise it queues one photo upload with a fixed
     * caption, momentType 3, commentType 0, an empty topicIds and the last known location if there
     * is one; the photo is given a fixed size of 496 by 524.
     */
    private fun shareDynamic() {
        if (photoPath.isNullOrEmpty()) {
            return
        }
        val map = ArrayMap<String, Any>()
        map.put("userId", UserInfo.getInstance().userId)
        map.put("description", "今日份收获！一条大鱼~")
        map.put("momentType", 3)
        map.put("commentType", 0)
        map.put("topicIds", "")
        val lastTencentLocation = LocationHelper.getLastTencentLocation()
        if (lastTencentLocation != null) {
            map["latitude"] = lastTencentLocation!!.latitude
            map["longitude"] = lastTencentLocation!!.longitude

        }
        val photoItem = Photo()
        photoItem.path = photoPath
        photoItem.width = 496
        photoItem.height = 524
        // The work manager is set up before each enqueue.
        UploadScheduler.getInstance().initWorkManager()
        UploadScheduler.getInstance().enqueuePhotos(arrayListOf(photoItem), map)
    }

    /**
     * An empty selection shows the menu row and hides the description and the send button; any
     * selection does the reverse.
     */
    private fun updateSendVisibility() {
        if (selectedUserIds.isEmpty()) {
            binding.menuRcv.visibility = View.VISIBLE
            binding.tvDescription.visibility = View.GONE
            binding.btnSend.visibility = View.GONE
        } else {
            binding.menuRcv.visibility = View.GONE
            binding.tvDescription.visibility = View.VISIBLE
            binding.btnSend.visibility = View.VISIBLE
        }
    }


    private fun showShareUserList() {
        // The context passed to the constructor must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        val shareUserDialog = ShareUserListsBottomSheetDialogFragment(context as AppCompatActivity)
        shareUserDialog.shareType = 1
        shareUserDialog.title = "分享至"
        shareUserDialog.dynamicPhotoPath = photoPath
        shareUserDialog.show()
    }

    private fun loadRecentConversations() {
        // Requests the first 30 conversations, starting at offset 0.
        V2TIMManager.getConversationManager().getConversationList(0, 30, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(p0: V2TIMConversationResult?) {
                var friendList = arrayListOf<ShareFriendBean>()
                p0?.let {
                    val conversationInfos = ConversationUtils.convertV2TIMConversationList(it.conversationList)
                    conversationInfos?.let {
                        for (conversation in it) {
                            // Keeps one-to-one chats whose id CommonUtils.toInt turns into a
                            // positive number and whose id does not contain the current user's id.
                            if (!conversation.isGroup && CommonUtils.toInt(conversation.id) > 0) {
                                if (!conversation.id.contains(UserInfo.getInstance().userId)) {
                                    // The share target's own conversation is skipped.
                                    if (!targetUserId.isNullOrEmpty() && conversation.id == targetUserId) {
                                        continue
                                    }
                                    friendList.add(ShareFriendBean(conversation.id, conversation.title, conversation.iconUrlList, false))
                                }
                            }
                            // Checked after each conversation, so the row holds at most 10
                            // friends; for example, if the first 12 of 30 conversations qualify,
                            // the loop stops right after the tenth is added.
                            if (friendList.size >= 10) {
                                break
                            }
                        }
                    }
                }
                // Replaces the adapter's list; when the result is null, an empty list clears the
                // row.
                friendAdapter?.setList(friendList)
            }

            override fun onError(p0: Int, p1: String) {
            }
        })
    }

}
