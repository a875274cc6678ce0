/*
 * Turns a recent-messages response into a list with BridgeHelper.transform, then shows it in
 * talkPartyFunView on the main thread.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zy.gamapp.family.BridgeHelper
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import com.zy.gamlib.base.ktx.launchOnMain
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentLoadRoomHistoryOnSuccessfulClosure1x1(private val response: GamResponse<RoomRecentMgs>, private val fragment: BaseRoomLiveFragment) : Function0<Unit> {
	override fun invoke() {
		// Data is asserted non-null, so a response without data throws here before anything is
		// shown.
		val list = response.data!!.let(BridgeHelper::transform)
		launchOnMain(fragment) {
			fragment.binding.talkPartyFunView.showRecentHisotry(list);
		}
	}
}
