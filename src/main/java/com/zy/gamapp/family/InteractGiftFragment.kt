package com.zy.gamapp.family

import android.os.Bundle
import android.util.ArrayMap
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.ui.chat.chat.GiftFragment

/**
 * The interact tab of the gift panel: the gift page over the interact gifts, for the chat partner
 * in a one-to-one chat (no receiver in a group, where the host picks members).
 */
class InteractGiftFragment : GiftFragment() {
    interface OnGiftClickListener : GiftFragment.GiftCallback

    fun setOnGiftClickListener(listener: OnGiftClickListener?) = setListener(listener)

    override fun giftRequestKey() = 113

    override fun giftParams(): ArrayMap<String, Any> = ArrayMap<String, Any>().apply {
        put("userId", UserInfo.getInstance().userId)
        put("sceneGiftType", "interact")
        if (arguments?.getBoolean("isGroup") == false) put("toUserId", arguments?.getString("chatId") ?: "")
    }

    companion object {
        fun newInstance(gift: GiftListBean?, isGroup: Boolean, chatId: String?): InteractGiftFragment =
            InteractGiftFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("gift", gift)
                    putBoolean("isGroup", isGroup)
                    putString("chatId", chatId)
                }
            }
    }
}
