/*
 * Requests one page of balance detail records (type 2) for the current user and reports either the
 * records or the failure to a DetailRecordView, passing the page number along in both cases.
 */
package app.config5;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class DetailRecordPresenter extends BasePresenter<DetailRecordView> {



    public void loadDetailRecords(LifecycleOwner owner, int page) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("type", 2);
        // The same page value is sent in the body and handed back to the view in both onSuccess
        // and onFailure.
        body.put("currentPage", page);
        body.put("userId",UserInfo.getInstance().getUserId());
        NetUtils.postImData(owner,109,"balanceDetailQuery", body, DetailRecordResponse.class, new ResultCallback<DetailRecordResponse>() {
            @Override
            public void onSuccess(DetailRecordResponse detailRecordResponse) {
                // The view receives getResponseBean() of the reply rather than the reply object
                // itself.
                mvpView.showDetailRecords(detailRecordResponse.getResponseBean(), page);
            }

            @Override
            public void onFailure(int errorCode, String errorMessages) {
                // On failure the view shows the message, hides loading and ends the page's
                // refresh or load-more. Success does not hide loading here.
                mvpView.showMessage(errorMessages);
                mvpView.hideLoading();
                mvpView.showDetailRecordsError(page);
            }
        });

    }

    @Override
    public void handleApiError(Exception e) {

    }
}
