/*
 * Copies a gift model into a GiftListBean and passes it to the fragment's sendNetGift with the
 * combo count, true and the model's isProp flag. Nothing is sent while partyId is zero.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.zy.gamapp.model.responseBean.GiftListBean
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentInitBarrageOnComboSendClosure3x1(private val fragment: BaseRoomLiveFragment, private val model: TUIGiftModel, private val count: Int) : Function0<Unit> {
	override fun invoke() {
		if (fragment.partyId == 0L) {
			return
		}
		// The model is changed before copying, so both the model and the bean carry effectType 6.
		model.effectType = 6
		GiftListBean().apply {
			id = model.giftId.toInt()
			diamond = model.diamond
			title = model.giftName
			staticImgUrl = model.staticImgUrl
			effectImgUrl = model.effectImgUrl
			effectType = model.effectType
			md5Key = model.md5Key
			giftFunction = model.giftFunction
			fragment.sendNetGift(this, count, true, model.isProp)
		}
	}
}
