/*
 * Builds the paged parameters for a fan-group member list request and posts them through
 * NetUtils.postLiveRequest, which parses the reply as FansGroupMemberResponse and passes it to the
 * caller's ResultCallback.
 */
package com.zy.gamapp.ui.live.fragment

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class FansGroupMemberViewModel : BaseViewModel() {
    fun requestMemberList(
        lifecycleOwner: LifecycleOwner,
        anchorId: String?,
        liveId: String?,
        type: Int,
        curPage: Int,
        netWorkCallBackListener: ResultCallback<FansGroupMemberResponse?>
    ) {
        val params = ArrayMap<String, Any?>().apply {
            this["anchorUserId"] = anchorId
            this["liveId"] = liveId
            this["type"] = type
            this["userId"] = UserInfo.getInstance().userId
            this["curPage"] = curPage
            // Page size is fixed at 30, so curPage alone picks the slice; the user id comes from
            // the UserInfo singleton, not from the caller.
            this["pageSize"] = 30
        }
        NetUtils.postLiveRequest(
            lifecycleOwner,
            53,
            "requestParam",
            params,
            FansGroupMemberResponse::class.java,
            netWorkCallBackListener
        )
    }
}
