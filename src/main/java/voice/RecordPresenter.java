/*
 * Loads the record response with request code 59 and passes its response bean whole to
 * onRecordLoaded; a failure only shows the error message.
 */
package voice;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class RecordPresenter extends BasePresenter<RecordView> {
    @Override
    public void handleApiError(Exception e) {

    }

    public void loadRecord(LifecycleOwner lifecycle) {
        NetUtils.postChatTyped(lifecycle, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse o) {
                mvpView.onRecordLoaded(o.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }
}
