/*
 * View contract that adds nothing beyond MvpView.
 */
package app.config5;

import com.zy.gamapp.base.MvpView;

public interface EmptyRechargeView extends MvpView {
}
