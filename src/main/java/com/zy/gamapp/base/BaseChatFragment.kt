/*
 * Manages the user's liked emoticons from a chat screen by deleting them, adding them and moving
 * them to the front, all through a ChatViewModel that getChatViewModel creates lazily. Each
 * operation first resolves the view model and does nothing if it is null, which happens while the
 * fragment is detached or not added. Delete and move both parse the emoticon id to an Int and stop
 * on text that is not an integer. Responses arrive through a LifecycleResponseObserver built with
 * this fragment. showDeleteConfirm shows a popup whose button listener leads into removeEmoticon.
 */
package com.zy.gamapp.base

import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ISubMoneyMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.IChatMessage
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.ChatFragmentBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.pvp.ChatViewModel
import com.zy.gamapp.ui.chat.chat.ChatPresenter2
import com.zy.gamapp.ui.chat.chat.ChatView2
import com.zy.gamapp.utils.DensityUtils

abstract class BaseChatFragment : BaseFragment<ChatFragmentBinding, ChatPresenter2>(), ChatView2,
    IChatMessage, ISubMoneyMessageListener {
    /**
     * Cached view model, exposed as a plain field to Java callers; it is filled only by
     * getChatViewModel and may still be null.
     */
    @JvmField
    var chatViewModel: ChatViewModel? = null
    /**
     * Sends a delete for one emoticon, wrapping its numeric id in a one-element list.
     */
    fun removeEmoticon(emoticon: Emoji) {
        val chatViewModel = getChatViewModel() ?: return
        val id: Int
        // Ids such as "abc" or "12.5" throw NumberFormatException; the trace is printed and no
        // request is sent.
        try {
            id = emoticon.id.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return
        }
        chatViewModel.deleteEmoticon0(
            listOf(id),
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    if (response.resultCode == 0) {
                    }
                }
            })
    }

    companion object {
        /** The delete confirmed for an emoticon (DeleteConfirmListener): the fragment removes it. */
        @JvmStatic
        fun deleteEmoticonAction(fragment: BaseChatFragment, emoticon: Emoji) = fragment.removeEmoticon(emoticon)
    }

    /**
     * 删除确定
     *
     */
    fun showDeleteConfirm(emoticon: Emoji) {
        val basePopup = BaseXpopup(requireActivity())
        basePopup.setContent("表情涉嫌违规，加载失败")
        basePopup.setContentBounds(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        basePopup.setTitle("温馨提示")
        basePopup.setBottomPanelMargin(DensityUtils.dpToPx(15f))
        basePopup.setSmallTitleContent("")
        // Content text is aligned to the start side, which is left in left-to-right layouts.
        basePopup.setContentGravity(GravityCompat.START)
        basePopup.setCancelText("取消")
        basePopup.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn3)
        basePopup.cancelTextColor = Color.parseColor("#333333")
        basePopup.setConfirmText("删除")
        basePopup.clearTitleBold()
        // The listener captures this emoticon, so the removal acts on the item the popup was
        // opened for.
        basePopup.setOnBtnClickListener { removeEmoticon(emoticon) }
        // Outside touches and the back key are both set not to dismiss the popup.
        XPopup.Builder(this.requireActivity())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .navigationBarColor(Color.BLACK)
            .asCustom(
                basePopup
            ).show()
    }

    /**
     * Saves the emoticon as liked using its md5 and image URL; a null or empty md5 is sent as an
     * empty string.
     */
    fun addEmoticon(emoticon: Emoji) {
        val chatViewModel = getChatViewModel() ?: return
        val md5 = if (TextUtils.isEmpty(emoticon.md5)) "" else emoticon.md5
        chatViewModel.likeEmoticon(
            md5,
            emoticon.imageUrl.toString(),
            object : LifecycleResponseObserver<EmoticonWrapper>(this) {
                override fun onSuccessful(response: GamResponse<EmoticonWrapper>) {
                    // The base observer handling runs first, then the toast is shown only when
                    // resultCode is 0.
                    super.onSuccessful(response)
                    if (response.resultCode == 0) {
                        ToastUtil.toastShortMessage("已添加表情")
                    }
                }

            })
    }

    /**
     * Moves a liked emoticon to the front by id, using the same id parsing and early exits as
     * removeEmoticon.
     */
    fun moveEmoticonToFront(emoticon: Emoji) {
        val chatViewModel = getChatViewModel() ?: return
        val id: Int
        try {
            id = emoticon.id.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return
        }
        chatViewModel.moveLikeEmotionToFront(
            id,
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    if (response.resultCode == 0) {
                    }
                }
            })
    }

    /**
     * On the first successful call it creates the view model scoped to this fragment and caches
     * it; later calls return the cached instance without checking attachment again.
     */
    fun getChatViewModel(): ChatViewModel? {
        if (chatViewModel == null) {
            // Fragment 未添加或已分离时返回 null
            if (isDetached || !isAdded) {
                return null
            }
            // ViewModelProvider(this) uses the fragment as owner, so the same ChatViewModel is
            // returned across configuration changes.
            val it = ViewModelProvider(this)
            chatViewModel = it.get(
                ChatViewModel::class.java
            )
        }
        return chatViewModel
    }
}
