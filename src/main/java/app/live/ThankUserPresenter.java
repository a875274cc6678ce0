/*
 * Requests thank-user data for a given live id and hands the response bean to the attached
 * LiveThankView. The request is posted by a string tag rather than tied to a lifecycle owner.
 * Errors are shown as a toast instead of going through the view.
 */
package app.live;

import android.util.ArrayMap;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.live.bean.LiveThankResponse;

public class ThankUserPresenter extends BasePresenter<LiveThankView> {
    public void fetchThankData(String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", liveId);
        NetUtils.<LiveThankResponse>postLiveRequestByTag("getThankUserData", 41, "liveReq", params, LiveThankResponse.class, new ResultCallback<LiveThankResponse>() {
            @Override
            public void onSuccess(LiveThankResponse response) {
                // Success forwards the response bean straight to the view with no filtering.
                ThankUserPresenter.this.mvpView.showThankUsers(response.getResponseBean());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }
}
