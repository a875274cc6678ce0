/*
 * Receives a loaded page of moments from the presenter.
 */
package moment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;

public interface MomentView extends MvpView {
    void showMoments(CheckDynamicResponse checkDynamicResponse);
}
