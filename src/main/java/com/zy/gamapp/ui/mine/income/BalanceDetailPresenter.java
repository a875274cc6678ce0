/*
 * Requests one page of balance detail records for the current user and passes the result to a
 * DetailRecordView. loadBalanceDetails posts type 3 together with the page number and the user id.
 * Success hands back the response bean and failure shows the message, and both return the same
 * currentPage so the view can tell a first page from a later one.
 */
package com.zy.gamapp.ui.mine.income;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class BalanceDetailPresenter extends BasePresenter<DetailRecordView> {
    @Override
    public void handleApiError(Exception e) {

    }

    public void loadBalanceDetails(LifecycleOwner lifecycleOwner, int currentPage) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 3);
        params.put("currentPage", currentPage);
        params.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImData(lifecycleOwner,109,"balanceDetailQuery", params, DetailRecordResponse.class, new ResultCallback<DetailRecordResponse>() {
            @Override
            public void onSuccess(DetailRecordResponse data) {
                // currentPage is the method argument captured by the callback, not a value read
                // from the response.
                mvpView.onDetailRecordsLoaded(data.getResponseBean(),currentPage);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                mvpView.onDetailRecordsFailed(currentPage);
            }
        });
    }
}
