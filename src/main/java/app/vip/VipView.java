/*
 * View contract through which VipPresenter delivers loaded VIP data.
 */
package app.vip;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.VipResponse;

public interface VipView extends MvpView {
    void showVipInfo(VipResponse vipResponse);
}
