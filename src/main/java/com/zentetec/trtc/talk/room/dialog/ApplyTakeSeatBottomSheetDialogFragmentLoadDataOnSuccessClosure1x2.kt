/*
 * Handles a finished applicant-list request: a failed or empty response only shows the empty state
 * if nothing was loaded before; otherwise each returned user gets its pending request attached,
 * and the list is diffed into the adapter.
 */
package com.zentetec.trtc.talk.room.dialog

import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlin.jvm.internal.Lambda

/**
 * 加载数据成功回调
 */
class ApplyTakeSeatBottomSheetDialogFragmentLoadDataOnSuccessClosure1x2(
    private val list: List<RoomDefine.Request>,
    private val fragment: ApplyTakeSeatBottomSheetDialogFragment,
) : Lambda<Unit>(1), (GamResponse<ApplyEntity>) -> Unit {

    override fun invoke(response: GamResponse<ApplyEntity>) {
        if (response.resultCode != 0 || response.data == null) {
            if (!fragment.isLoaded) {
                fragment.binding.commonPager.stateLayout.showEmpty()
            }
            return
        }
        // Keys are request user ids, so a duplicate user id keeps its last request.
        val map = list.associateBy({ it.userId }, { it })
        val data = response.data!!
        // Each returned user must have a matching request in list, since a missing key makes the
        // !! throw.
        data.partyUserInfos.forEach { it.request = map[it.userId.toString()]!! }
        fragment.binding.commonPager.stateLayout.showContent()
        fragment.adapter.setDiffNewData(response.data!!.partyUserInfos)
        fragment.isLoaded = true
    }
}
