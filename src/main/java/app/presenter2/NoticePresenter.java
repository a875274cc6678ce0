/*
 * Presenter for a notice screen that sends two requests through NetUtils. One fetches text and
 * asks the view to confirm only when text is present. The other submits an action and relays the
 * outcome to the view unchanged.
 */
package app.presenter2;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class NoticePresenter extends BasePresenter<NoticeView> {


    public void loadNotice(LifecycleOwner lifecycleOwner) {
        NetUtils.postImBase(lifecycleOwner, 48, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A null response or empty result info shows nothing, so the view is asked to
                // confirm only when there is text.
                if (response != null && !StringUtils.isEmpty(response.getResultInfo()))
                    mvpView.onDeleteNeedConfirm(response.getResultInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures of this request go to a toast rather than to the view.
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    public void submitAction(LifecycleOwner lifecycleOwner) {
        NetUtils.postImBase(lifecycleOwner, 64, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onSuccess();
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.onFailure(code, error);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}
