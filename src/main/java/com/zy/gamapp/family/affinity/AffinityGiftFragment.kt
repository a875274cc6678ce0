package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.util.ArrayMap
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.ui.chat.chat.GiftFragment

/**
 * The relation tab of the gift panel: the gift page over the keepsake gifts; sending one opens the
 * build-relation dialog for the chat partner (one-to-one chat) or the one picked member.
 */
class AffinityGiftFragment : GiftFragment() {
    interface OnGiftClickListener : GiftFragment.GiftCallback

    fun setOnGiftClickListener(listener: OnGiftClickListener?) = setListener(listener)

    override fun giftRequestKey() = 113

    override fun giftParams(): ArrayMap<String, Any> = ArrayMap<String, Any>().apply {
        put("userId", UserInfo.getInstance().userId)
        put("sceneGiftType", "affinity")
        if (arguments?.getBoolean("isGroup") == false) put("toUserId", arguments?.getString("chatId") ?: "")
    }

    companion object {
        fun newInstance(gift: GiftListBean?, isGroup: Boolean, chatId: String?): AffinityGiftFragment =
            AffinityGiftFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("gift", gift)
                    putBoolean("isGroup", isGroup)
                    putString("chatId", chatId)
                }
            }
    }
}
