package com.zy.gamapp.family

import android.os.Bundle
import android.util.ArrayMap
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.ui.chat.chat.GiftFragment

/**
 * The family chat's gift tab: the gift page over the family scene's gift list. The panel hands the
 * picked gift to the host, which sends it to the chosen members.
 */
class FamilyGiftFragment : GiftFragment() {
    interface OnGiftClickListener : GiftFragment.GiftCallback

    fun setOnGiftClickListener(listener: OnGiftClickListener?) = setListener(listener)

    override fun giftRequestKey() = 113

    override fun giftParams(): ArrayMap<String, Any> = ArrayMap<String, Any>().apply {
        put("userId", UserInfo.getInstance().userId)
        put("sceneGiftType", "family")
    }

    companion object {
        fun newInstance(gift: GiftListBean?): FamilyGiftFragment = FamilyGiftFragment().apply {
            arguments = Bundle().apply { putSerializable("gift", gift) }
        }
    }
}
