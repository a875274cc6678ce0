/*
 * Loads VIP data over the network for the attached VipView. It passes the parsed response body to
 * showVipInfo on success, and the failure message to showMessage.
 */
package app.vip;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;

public class VipPresenter extends BasePresenter<VipView> {
    public void loadVip(LifecycleOwner lifecycleOwner) {
        // The request is bound to lifecycleOwner, and its response is parsed as VipResponse before
        // a callback runs.
        NetUtils.request(lifecycleOwner, 98, VipResponse.class, new ResultCallback<VipResponse>() {
            @Override
            public void onSuccess(VipResponse data) {
                mvpView.showVipInfo(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });

    }

    @Override
    public void handleApiError(Exception error) {

    }
}
