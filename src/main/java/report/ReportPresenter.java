/*
 * Builds parameter maps for user reports, content reports and suggestions, sends each through
 * NetUtils under the given lifecycle owner, and passes the callback result to the bound
 * ReportView. Every failure shows the returned error message; each success updates the view.
 */
package report;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.ReportResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.network.NetUtils;

import java.util.List;

public class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Sends a user report with level 4 when is2NotInCall is true and 3 otherwise.
     */
    public void reportUser(LifecycleOwner provider, boolean is2NotInCall){

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();

        if (is2NotInCall){
            arrayMap.put("level", 4);
        }else{
            arrayMap.put("level", 3);
        }

        // Unlike the other two calls, this one uses requestForResult so the reply is parsed as
        // ReportResponse and its bean handed to showReport.
        NetUtils.requestForResult(provider, 135, "userReport", arrayMap, ReportResponse.class, new ResultCallback<ReportResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }

            @Override
            public void onSuccess(ReportResponse response) {
                mvpView.showReport(response.getResponseBean());
            }
        });

    }

    /**
     * The reporter id comes from the UserInfo singleton and the description from the view at call
     * time; videoPair is sent as sceneId and roomID as source.
     */
    public void reportContent(LifecycleOwner provider, String reportUserId, int reasonType, int type, List<String> descImgs, String videoPair, String roomID){

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();

        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("targetUserId", reportUserId);
        arrayMap.put("reasonType", reasonType);
        arrayMap.put("reportType", type);
        arrayMap.put("description", mvpView.getDescription());
        arrayMap.put("imageUrls", descImgs);
        arrayMap.put("sceneId", videoPair);
        arrayMap.put("source", roomID);

        NetUtils.postRequest(provider, 36, "userReport", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // hideLoading runs on failure and on success alike, ending any loading shown
                // before the call.
                mvpView.showMessage(errorMsg);
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.showMessage("举报成功！");
                mvpView.onReported();
                mvpView.hideLoading();
            }
        });

    }

    /**
     * Sends the view's description with the given user id as a suggestion.
     */
    public void submitSuggestion(LifecycleOwner provider, String userID, List<String> urls){

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();

        arrayMap.put("userId", userID);
        arrayMap.put("content", mvpView.getDescription());

        StringBuilder uploadImgUrl = new StringBuilder();

        // Each URL is followed by a comma, so [a, b] becomes "a,b,"; a null or empty list sends an
        // empty string.
        if (urls != null) {
            for(String s: urls) {
                uploadImgUrl.append(s);
                uploadImgUrl.append(",");
            }
        }

        arrayMap.put("imgUrl", uploadImgUrl.toString());

        NetUtils.sendRequest(provider, 21, "suggest", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.showMessage("提交成功！");
                // Success calls onReported, the same callback used after a content report.
                mvpView.onReported();
            }
        });

    }

    @Override
    public void handleApiError(Exception e) {

    }
}
