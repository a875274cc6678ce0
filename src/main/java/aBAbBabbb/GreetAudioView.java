package aBAbBabbb;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.base.MvpView;

import java.util.List;

/**
 * Callbacks for sent-message lists and for the outcome of a single send.
 */
public interface GreetAudioView extends MvpView {
    void showSentMessages(List<FastMessageBean> messages);

    void onSendSuccess(int id);

    void onSendError(int code, String message);
}
