/*
 * Fetches one page of consumption records for the current user, filtered by a consume group type,
 * and reports to a DetailRecordView2. The request goes to the same "balanceDetailQuery" name as
 * the balance presenter, but with type 1 and an extra consumeGroupType. On success the view gets
 * the response bean and the page. On failure it gets the message and then the page, so it can undo
 * its paging.
 */
package com.zy.gamapp.ui.mine.income;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/**
 *  消耗记录
 */
public class ConsumeDetailPresenter extends BasePresenter<DetailRecordView2> {

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 查询消耗记录详情
     */
    public void loadConsumeDetails(LifecycleOwner lifecycleOwner,  int currentPage, int consumeGroupType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Type 1 separates this query from the type 3 balance query sent to the same endpoint
        // name.
        params.put("type", 1);
        params.put("currentPage", currentPage);
        params.put("userId", UserInfo.getInstance().getUserId());
        // CrystalDetailActivity passes its selectedFilterType here, which is 0 until a filter maps
        // to another code.
        params.put("consumeGroupType",consumeGroupType);
        NetUtils.postImData(lifecycleOwner,109,"balanceDetailQuery", params, DetailRecordResponse.class, new ResultCallback<DetailRecordResponse>() {
            @Override
            public void onSuccess(DetailRecordResponse data) {
                mvpView.showDetailRecords(data.getResponseBean(),currentPage);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                // The message is shown first; the error callback then lets the view finish a
                // refresh or roll back its page index.
                mvpView.showDetailRecordsError(currentPage);
            }
        });
    }
}
