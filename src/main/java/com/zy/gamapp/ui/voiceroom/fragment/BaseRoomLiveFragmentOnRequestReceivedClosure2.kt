/*
 * Predicate that is true for any request with the same userId as the captured request, whatever
 * its other fields hold.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.common.RoomDefine
import kotlin.jvm.functions.Function1

internal class BaseRoomLiveFragmentOnRequestReceivedClosure2(private val request: RoomDefine.Request) : Function1<RoomDefine.Request, Boolean> {
	override fun invoke(other: RoomDefine.Request): Boolean {
		return other.userId == request.userId
	}

}
