/*
 * Runs the given block only when the user's messages are not disabled. Otherwise it shows a short
 * toast and skips the block.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.common.RoomDefine
import kotlin.jvm.functions.Function1

internal class BaseRoomLiveFragmentInitViewClosure1x1(private val block: () -> Unit) : Function1<RoomDefine.UserInfo, Unit> {
	override fun invoke(userInfo: RoomDefine.UserInfo) {
		if (userInfo.isMessageDisabled) {
			ToastUtil.toastShortMessage("您已被禁言")
		} else {
			block()
		}
	}
}
