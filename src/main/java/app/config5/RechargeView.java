/*
 * Callbacks RechargePresenter uses to show recharge info, a failed load, session expiry, and a
 * payment response together with its pay type.
 */
package app.config5;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public interface RechargeView extends MvpView {
    void showRechargeResult(RechargeResponse rechargeResponse);

    void showRechargeFailed();

    void onSessionExpired();

    void showPaySuccess(BaseResponse baseResponse, int type);


}
