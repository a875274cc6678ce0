/*
 * Presenter for a GreetingVoiceView that issues three NetUtils calls, with request codes 59, 57
 * and 56, and passes each reply to the view. Each failure shows the server message and hides
 * loading, and handleApiError ignores exceptions.
 */
package voice;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class ChatVoicePresenter extends BasePresenter<GreetingVoiceView> {
    public static final String TAG = "bbBbbbAB";

    @Override
    public void handleApiError(Exception e) {
        // no error output
    }

    public void fetchRecords(LifecycleOwner owner) {
        // Uses request code 59 with RecordResponse as the reply type; on success the inner bean
        // from getResponseBean goes to the view.
        NetUtils.requestForType(owner, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse responseBean) {
                mvpView.onRecordLoaded(responseBean.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Only id is sent. position is not sent; it is handed back to onPlayProgress together with id
     * on success.
     */
    public void sendVoice(LifecycleOwner owner, int id, int position) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id",id);
        NetUtils.postImBaseWithParams(owner, 57, "userSendVoice", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onPlayProgress(position, id);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                mvpView.hideLoading();
            }
        });
    }

    public void sendPhotos(LifecycleOwner owner, ArrayMap<String, Object> params) {
        // Posts the caller's params as given under code 56, with the same method name as sendVoice
        // but a different code.
        NetUtils.postImBaseWithParams(owner, 56, "userSendVoice", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onVoiceUploaded();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
                mvpView.hideLoading();
            }
        });
    }
}
