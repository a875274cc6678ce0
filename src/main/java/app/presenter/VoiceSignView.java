/*
 * Callbacks a voice-signature screen implements: showing the loaded signature, and receiving the
 * submitted parameter map once publishing succeeds.
 */
package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.VoiceSignSimpleResponse;

import java.util.Map;

public interface VoiceSignView extends MvpView {
    /**
     * 展示语音签名
     *
     * @param recordAudioBean 语音签名信息
     */
    void showVoiceSign(VoiceSignSimpleResponse recordAudioBean);

    /**
     * 语音签名发布成功
     */
    void onVoiceSignPublished(Map<String, Object> paramMap);
}
