/*
 * Loads and publishes a voice signature for a VoiceSignView. loadVoiceSign posts request code 66
 * and shows the returned bean. submitVoiceSign sends the caller's map with request code 65 through
 * postMapRequest. Results are delivered to mvpView within the lifecycle of the given owner.
 */
package app.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.VoiceSignSimpleResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.Map;

public class VoiceSignPresenter extends BasePresenter<VoiceSignView> {
    /**
     * 加载语音签名信息
     */
    public void loadVoiceSign(LifecycleOwner lifecycleOwner) {
        NetUtils.postBaseRequest(lifecycleOwner, 66, VoiceSignSimpleResponse.class, new ResultCallback<VoiceSignSimpleResponse>() {
            @Override
            public void onSuccess(VoiceSignSimpleResponse jsonResponse) {
                mvpView.showVoiceSign(jsonResponse.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.onError(error);
            }
        });
    }

    /**
     * 发布语音签名
     */
    public void submitVoiceSign(LifecycleOwner lifecycleOwner,Map<String, Object> paramMap) {
        NetUtils.postMapRequest(lifecycleOwner, 65, paramMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The map that was sent is handed back on success, so the view can update its
                // display from the submitted values without another load.
                mvpView.onVoiceSignPublished(paramMap);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // The server message is appended after a fixed prefix and a space. Loading is
                // hidden here on failure only; the success path leaves that to the view.
                mvpView.showMessage("语音签名发布失败 " + errMsg);
                mvpView.hideLoading();
            }
        });
    }

    @Override
    public void handleApiError(Exception exception) {

    }
}
