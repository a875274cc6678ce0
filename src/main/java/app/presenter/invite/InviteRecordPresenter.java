/*
 * Presenter that loads one page of invite bind records for a parent user and passes the inner bean
 * of the InviteBindRecordResponse to InviteRecordView. Failures only toast the message and do not
 * reach the view.
 */
package app.presenter.invite;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.InviteBindRecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class InviteRecordPresenter extends BasePresenter<InviteRecordView> {


    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 加载邀请记录
     */
    public void loadInviteRecords(LifecycleOwner n, String userId, int currentPage) {

        // Request parameters are the parent user id and the page number, sent with request id 157.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("parentUserId", userId);
        params.put("currentPage", currentPage);

        // The response class is passed along with the callback typed to it, so onSuccess receives
        // an InviteBindRecordResponse.
        NetUtils.postImData(n, 157, "userInviteBindRecord", params, InviteBindRecordResponse.class, new ResultCallback<InviteBindRecordResponse>() {

            @Override
            public void onSuccess(InviteBindRecordResponse result) {
                mvpView.showInviteRecords(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }
}
