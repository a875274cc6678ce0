/*
 * Contract through which GuardLoversPresenter delivers the loaded guard-lovers response.
 */
package lover.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GuardResponse;

public interface GuardView extends MvpView {
    void showGuardLovers(GuardResponse response);
}
