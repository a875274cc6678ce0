/*
 * Asks the server for the signed-in user's level data with one request. It hands the result, or
 * the failure message, to the attached view, and keeps no state between calls.
 */
package mine.level;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.MineLevelResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/** Loads the user's rich level (from what was spent) and charm level (from what was received). */
public class MineLevelPresenter extends BasePresenter<MineLevelView> {
    @Override
    public void handleApiError(Exception e) {

    }

    public void requestMineLevel(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        // Request 190 with action "userBase" carries only the user's id. The body is parsed as
        // MineLevelResponse, and its inner response bean is what the view receives.
        NetUtils.postImData(lifecycleOwner, 190, "userBase", params, MineLevelResponse.class, new ResultCallback<MineLevelResponse>() {
            @Override
            public void onSuccess(MineLevelResponse data) {
                mvpView.showMineLevel(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }
}
