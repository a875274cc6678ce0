/*
 * Drives a GreetAudioView's list of greeting voices: it loads voice records with request code 59
 * and posts id-keyed "userSendVoice" requests with codes 57 and 58. The pos given to each post
 * call is passed back unchanged on success so the view can update that row, while every failure
 * only shows the error message.
 */
package voice;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class VoicePresenter extends BasePresenter<GreetAudioView> {
    public static final String TAG = "AbaBBbBbaA";

    @Override
    public void handleApiError(Exception e) {

    }

    public void loadRecords(LifecycleOwner lifecycle) {
        NetUtils.postChatTyped(lifecycle, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse o) {
                // Only the voices list of the record response is used here.
                mvpView.showAudioList(o.getResponseBean().getUserSendVoices());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }

    public void selectVoice(LifecycleOwner lifecycle, String id, int pos){
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        // Sends only the id; success reports onAudioDeleted with the caller's pos and id.
        NetUtils.postParams(lifecycle, 57, "userSendVoice", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBeanBaseResponse) {
                mvpView.onAudioDeleted(pos, id);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }

    public void updateVoiceMessage(LifecycleOwner lifecycle, String id, String messageName, int pos){
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        arrayMap.put("messageName", messageName);
        // Request code 58 carries the id and the new messageName; success reports only pos, so the
        // view gets no name back.
        NetUtils.postParams(lifecycle, 58, "userSendVoice", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                mvpView.onRenameSuccess(pos);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }
}
