/*
 * Callbacks that MomentPresenter calls on its view for like, unlike, greeting, blacklist-removal,
 * user-like and detail-load outcomes. Error text arrives through the inherited showMessage.
 */
package app.dynamic.mvp;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;

public interface MomentView extends MvpView {

    void likeDynamicSuccess();

    void unLikeDynamicSuccess();

    void moneyNotEnough();

    void onBlacklistDeleted();

    void onLikeError(int statusCode);

    void onSayHiSent();

    void showMomentDetail(VideoDetailsResponse responseBean);

    void showLikeResult(String responseBean);

}
