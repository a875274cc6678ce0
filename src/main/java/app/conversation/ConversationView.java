/*
 * Callbacks the conversation presenter drives: task reward finished, raw fee data, top banners,
 * the returning-user dialog, and a returning-user failure signal.
 */
package app.conversation;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;

public interface ConversationView extends MvpView {
    void finishTaskSuccess(String taskId);

    void refreshFeesUI(String data);

    void getConversationBannerList(BannerResponse data);

    void showBackUserDialog(RechargeResponse responseBean);

    void getBackUserFailure();
}
