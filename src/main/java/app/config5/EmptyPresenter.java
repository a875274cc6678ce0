/*
 * Presenter for EmptyRechargeView that sends no requests and ignores API errors.
 */
package app.config5;

import com.zy.gamapp.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyRechargeView> {




    @Override
    public void handleApiError(Exception e) {

    }
}
