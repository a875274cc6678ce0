/*
 * Forwards every room error and its message unchanged to ErrorLocalized.onError. As a stateless
 * singleton it can be reused as a two-argument callback.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import kotlin.jvm.functions.Function2

internal object BaseRoomLiveFragmentInitViewClosure1x2 : Function2<CommonDefine.Error, String, Unit> {
	override fun invoke(error: CommonDefine.Error, message: String) {
		ErrorLocalized.onError(error, message);
	}
}
