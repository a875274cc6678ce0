/*
 * Presenter for VoiceRecordView that sends a saved voice by id, sends photos as a type-3 message
 * and loads records, using NetUtils with codes 57, 56 and 59. Failures show the server message;
 * only the two send calls also hide loading.
 */
package voice;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

public class VoiceMessagePresenter extends BasePresenter<VoiceRecordView> {

    public void sendVoice(LifecycleOwner owner, int id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id",id);
        NetUtils.postImBaseWithParams(owner, 57, "userSendVoice", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onVoiceSent(id);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                mvpView.hideLoading();
            }
        });
    }

    /**
     * photos and names go in as whole lists under photos and photosParams. They sit alongside
     * fixed values: messageType 3, an empty messageName, a fixed Chinese messageContent label and
     * voiceDuration 0.
     */
    public void sendPhotos(LifecycleOwner owner, List<String> photos, List<String> names) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("messageType", 3);
        params.put("photos", photos);
        params.put("photosParams", names);
        params.put("messageName", "");
        params.put("messageContent", "图片");
        params.put("voiceDuration", 0);
        NetUtils.postImBaseWithParams(owner, 56, "userSendVoice", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onPhotosSent();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                mvpView.hideLoading();
            }
        });
    }

    public void fetchRecords(LifecycleOwner owner) {
        NetUtils.requestForType(owner, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse response) {
                mvpView.showRecords(response.getResponseBean());
            }

            // Unlike the send calls, a failure here does not call hideLoading.
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    /**
     * Exceptions passed here are ignored.
     */
    @Override
    public void handleApiError(Exception e) {}
}
