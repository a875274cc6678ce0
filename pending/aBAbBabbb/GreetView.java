package aBAbBabbb;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.FlirtResponse;

import java.util.List;

/**
 * Callbacks for filling the quick-message lists, showing or hiding the flirt card, and reporting
 * errors or an empty result.
 */
public interface GreetView extends MvpView {
    void showFastMessages(List<FastMessageBean> list);

    void showFlirt(FlirtResponse response);

    void hideCard();

    void showError(int code, String message);

    void showEmpty();

    void showRecentMessages(List<FastMessageBean> list);

    void showFavoriteMessages(List<FastMessageBean> list);
}
