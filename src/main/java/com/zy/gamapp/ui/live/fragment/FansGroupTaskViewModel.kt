/*
 * Builds the request for a user's fan-group tasks and sends it with NetUtils.postLiveRequest. The
 * response is parsed as FansGroupTaskResponse and reported through the caller's callback, which is
 * tied to the given lifecycle owner.
 */
package com.zy.gamapp.ui.live.fragment

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class FansGroupTaskViewModel : BaseViewModel() {
    fun fetchFansGroupTasks(
        lifecycleOwner: LifecycleOwner, anchorId: String?, liveId: String?,
        netWorkCallBackListener: ResultCallback<FansGroupTaskResponse>
    ) {
        // Null anchor or live ids are stored as null values rather than left out of the map.
        val params = ArrayMap<String, Any?>()
        params["anchorUserId"] = anchorId
        params["liveId"] = liveId
        params["type"] = 3
        params["userId"] = UserInfo.getInstance().userId
        NetUtils.postLiveRequest(
            lifecycleOwner, 52, "requestParam",
            params, FansGroupTaskResponse::class.java, netWorkCallBackListener
        )
    }
}
