package voice;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.base.MvpView;

import java.util.List;

/**
 * Callbacks of the greeting-voice list: the list itself, a voice renamed and a voice deleted.
 */
public interface GreetAudioView extends MvpView {
    void showAudioList(List<FastMessageBean> messages);

    void onRenameSuccess(int position);

    void onAudioDeleted(int position, String messageId);
}
