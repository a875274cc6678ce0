/*
 * Pages through a family's moments by posting the family id and page counter to the "userMoment"
 * request and passing results back to the view. Paging state lives in the inherited pageNum and
 * searchId. A refresh resets them, and each success advances pageNum and moves searchId to the
 * last item's id. An empty searchId marks the delivered page as a refresh, so the first page after
 * a reset replaces the list and later ones append.
 */
package com.zy.gamapp.family

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import app.dynamic.mvp.DynamicChildPresenter
import com.blankj.utilcode.util.StringUtils
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData
import com.zy.gamapp.model.responseBean.CheckDynamicResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import java.util.Collections

class MomentPresenter : DynamicChildPresenter() {
    var familyId = ""

    override fun getHotDynamicData(
        lifecycleOwner: LifecycleOwner?,
        refresh: Boolean,
        topicId: String,
        isSameRandom: Boolean
    ) {
        // Resetting searchId to empty makes the next success report a refresh.
        if (refresh) {
            pageNum = 1
            searchId = ""
        }
        val params: MutableMap<String, Any?> = ArrayMap()
        params["familyId"] = familyId
        // The page counter, not a row offset, is sent under startRow, with a fixed page size of
        // 20.
        params["startRow"] = pageNum
        params["pageSize"] = 20
        NetUtils.postImData(
            lifecycleOwner,
            162,
            "userMoment",
            params,
            CheckDynamicResponse::class.java,
            object : ResultCallback<CheckDynamicResponse>() {
                override fun onServerFailure(code: Int, msg: String) {
                    super.onServerFailure(code, msg)
                    mvpView.finishRefreshAndLoadMore(null)
                }

                // Neither failure path advances pageNum, so the next call requests the same page
                // again.
                override fun onFailure(code: Int, msg: String) {
                    mvpView.finishRefreshAndLoadMore(null)
                }

                override fun onSuccess(checkDynamicResponse: CheckDynamicResponse) {
                    // A zero result code with no body counts as an empty page: the view gets an
                    // empty list, and pageNum still advances.
                    if (checkDynamicResponse.getResultCode() == 0 && checkDynamicResponse.getResponseBean() == null
                    ) {
                        mvpView.getDynamicDataSuccess(
                            StringUtils.isEmpty(searchId),
                            Collections.emptyList()
                        )
                        pageNum++
                        mvpView.finishRefreshAndLoadMore(Collections.emptyList())
                    } else {
                        val userMomentBeans: MutableList<MomentData> = java.util.ArrayList()
                        if (checkDynamicResponse.getResponseBean() != null && checkDynamicResponse.getResponseBean().getMomentList() != null && checkDynamicResponse.getResponseBean().getMomentList().size > 0) {
                            userMomentBeans.addAll(checkDynamicResponse.getResponseBean().getMomentList())
                        }
                        // The refresh flag is read before searchId is updated below. After a
                        // refresh, searchId is empty, so this page is reported as true; later
                        // pages are reported as false.
                        mvpView.getDynamicDataSuccess(StringUtils.isEmpty(searchId), userMomentBeans)
                        if (checkDynamicResponse.getResponseBean() != null && checkDynamicResponse.getResponseBean().getMomentList() != null && checkDynamicResponse.getResponseBean().getMomentList().size > 0) {
                            // The last moment becomes the cursor: its id is stored in searchId and
                            // its user id in targetUserId. For example, a reply ending in moment
                            // 57 leaves searchId at 57 and pageNum at 2.
                            val postBean = checkDynamicResponse.getResponseBean().getMomentList()[checkDynamicResponse.getResponseBean().getMomentList().size - 1]
                            searchId = postBean.getMomentId()
                            this@MomentPresenter.targetUserId = postBean.getUserId()
                        }
                        mvpView.finishRefreshAndLoadMore(checkDynamicResponse.getResponseBean().getMomentList())
                        // pageNum advances after every handled page, including empty ones.
                        pageNum++
                    }
                }
            })
    }
}
