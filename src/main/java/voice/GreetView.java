package voice;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.FlirtResponse;

import java.util.List;

/**
 * Callbacks of the greeting presenter: the voice, text and photo lists, the flirt reply, the outcome
 * of a say-hello request, and the end of a load.
 */
public interface GreetView extends MvpView {
    void showVoices(List<FastMessageBean> list);

    void showFlirt(FlirtResponse response);

    void onHelloSuccess();

    void onHelloError(int code, String message);

    void hideLoading();

    void showWords(List<FastMessageBean> list);

    void showPhotos(List<FastMessageBean> list);
}
