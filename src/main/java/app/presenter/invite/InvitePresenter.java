/*
 * Presenter that fetches invite binding info and submits a bind request through NetUtils, passing
 * each outcome to the attached InviteView. Both calls pass the LifecycleOwner along with a numeric
 * request id, 155 or 156. Successful responses hand the response data string to the view, and
 * failures surface the message.
 */
package app.presenter.invite;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class InvitePresenter extends BasePresenter<InviteView> {

    /**
     * The exception is dropped here, so failures reach the user only through the callbacks.
     */
    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 请求邀请绑定信息
     */
    public void requestInviteInfo(LifecycleOwner n) {
        NetUtils.postImBase(n, 155, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // mvpView is dereferenced directly, so a view must be attached when the response
                // arrives.
                mvpView.showInviteInfo(result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    /**
     * 提交绑定操作
     *
     * @param n 生命周期监听
     * @param params 参数
     */
    public void submitInviteBind(LifecycleOwner n, ArrayMap<String, Object> params) {

        // Posts the caller's params under the name userInviteBindRecord.
        NetUtils.postImBaseWithParams(n, 156, "userInviteBindRecord", params, new ResultCallback<BaseResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                // The two-argument failure only toasts the message and leaves the view unchanged.
                ToastUtil.toastShortMessage(msg);
            }

            // This overload runs the base handling, toasts the message and then gives the code,
            // message and data to showBindError, so the view receives the error details as well as
            // the toast.
            @Override
            public void onFailure(int code, String msg, String data) {
                super.onFailure(code, msg, data);
                ToastUtil.toastShortMessage(msg);
                mvpView.showBindError(code, msg, data);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.showBindResult(result.getData());
            }


        });
    }
}
