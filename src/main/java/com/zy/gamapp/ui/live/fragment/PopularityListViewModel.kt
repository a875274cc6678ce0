/*
 * Puts a fixed page size of 30, the rank type and the optional pointed member into a parameter
 * map, then hands it to NetUtils.postLiveRequest, which parses a RankMemberResponse and reports to
 * the caller's callback tied to the given lifecycle owner.
 */
package com.zy.gamapp.ui.live.fragment

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.zy.gamapp.model.responseBean.RankMemberResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class PopularityListViewModel : BaseViewModel() {

    fun requestRankMembers(
        lifecycleOwner: LifecycleOwner,
        pointedMember: String?,
        type: Int,
        netWorkCallBackListener: ResultCallback<RankMemberResponse?>
    ) {
        val map = ArrayMap<String, Any?>()
        map["count"] = 30
        map["type"] = type
        // A null pointedMember is still stored under its key rather than left out of the map.
        map["pointedMember"] = pointedMember
        NetUtils.postLiveRequest<RankMemberResponse?>(
            lifecycleOwner,
            56,
            "requestParam",
            map,
            RankMemberResponse::class.java,
            netWorkCallBackListener
        )
    }
}
