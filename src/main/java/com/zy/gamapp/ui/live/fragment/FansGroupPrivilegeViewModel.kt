/*
 * Sends the fan-group privilege request for one anchor and the current user through
 * NetUtils.postLiveRequest; the reply is parsed as FansGroupTaskResponse and delivered to the
 * caller's callback.
 */
package com.zy.gamapp.ui.live.fragment

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class FansGroupPrivilegeViewModel : BaseViewModel() {
    fun requestPrivilegeList(
        lifecycleOwner: LifecycleOwner,
        anchorId: String?,
        netWorkCallBackListener: ResultCallback<FansGroupTaskResponse?>
    ) {
        // Unlike the member list request, this one has no paging: it sends only the anchor id and
        // the signed-in user's id.
        val params = ArrayMap<String, Any?>().apply {
            this["anchorUserId"] = anchorId
            this["userId"] = UserInfo.getInstance().userId
        }
        NetUtils.postLiveRequest(
            lifecycleOwner,
            51,
            "requestParam",
            params,
            FansGroupTaskResponse::class.java,
            netWorkCallBackListener
        )
    }
}
