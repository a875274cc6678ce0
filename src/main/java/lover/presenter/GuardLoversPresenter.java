/*
 * Requests the guard-lovers list for the attached view. loadGuardLovers posts the seeNoExpire flag
 * with code 82 and action guardLovers through NetUtils.postImSimple, passing the given
 * LifecycleOwner. It then forwards the parsed response bean to showGuardLovers, or shows the
 * failure message as a short toast.
 */
package lover.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GuardResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class GuardLoversPresenter extends BasePresenter<GuardView> {

    public void loadGuardLovers(LifecycleOwner provider,int seeNoExpire){
        ArrayMap<Object, Object> map = new ArrayMap<>();
        map.put("seeNoExpire", seeNoExpire);
        NetUtils.postImSimple(provider, 82, "guardLovers", map, GuardResponse.class, new ResultCallback<GuardResponse>() {
            @Override
            public void onSuccess(GuardResponse response) {
                mvpView.showGuardLovers(response.getResponseBean());
            }
            @Override
            public void onFailure(int ret, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }
}
