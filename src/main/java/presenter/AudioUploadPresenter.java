package presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice greeting recorder's requests (action "userSendVoice"): the user's text greetings as
 * examples to read (request 59), and saving the recording, already uploaded to COS, as a voice
 * greeting (request 56, message type 1 beside text 2 and photos 3).
 */
public class AudioUploadPresenter extends BasePresenter<UploadView> {
    public static final int MESSAGE_TYPE_VOICE = 1;

    @Override
    public void handleApiError(Exception e) {
        mvpView.hideLoading();
        mvpView.onError(e.getMessage());
    }

    /**
     * A popup view has no activity of its own: the host activity is taken from its context, and
     * the example texts load with it.
     */
    public void attachContext(FragmentActivity context) {
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        NetUtils.requestForType(context, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse response) {
                List<String> texts = new ArrayList<>();
                RecordResponse records = response.getResponseBean();
                if (records != null && records.getUserSendWords() != null) {
                    for (FastMessageBean word : records.getUserSendWords()) {
                        if (!TextUtils.isEmpty(word.getMessageContent())) {
                            texts.add(word.getMessageContent());
                        }
                    }
                }
                mvpView.onGreetingsLoaded(texts);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    public void uploadRecording(LifecycleOwner owner, String name, String cosUrl, int durationSeconds) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("messageType", MESSAGE_TYPE_VOICE);
        params.put("messageName", name);
        params.put("messageContent", cosUrl);
        params.put("voiceDuration", durationSeconds);
        NetUtils.postImBaseWithParams(owner, 56, "userSendVoice", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onError(msg);
            }
        });
    }
}
