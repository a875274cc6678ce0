/*
 * Loads memorial data between the current user and another user. loadMemorial sends the current
 * user id from UserInfo, plus toUserId, with code 76 and action guardLovers via
 * NetUtils.postImSimple. A success hands the response bean to onMemorialLoaded; a failure passes
 * the server message to the view's showMessage instead of showing a toast.
 */
package lover.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.MemorialResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class MemorialPresenter extends BasePresenter<MemorialView> {
    public void loadMemorial(LifecycleOwner provider, String toUserId){
        ArrayMap<Object, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("toUserId", toUserId);
        NetUtils.postImSimple(provider, 76, "guardLovers", map, MemorialResponse.class, new ResultCallback<MemorialResponse>() {
            @Override
            public void onSuccess(MemorialResponse response) {
                mvpView.onMemorialLoaded(response.getResponseBean());
            }
            @Override
            public void onFailure(int ret, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }
}
