/*
 * Presenter that drives the cover-video screen through NetUtils requests and reports each outcome
 * to the view through mvpView. Uploading a video is a two-stage chain. uploadCoverVideoFile sends
 * the file through CosUploadManager, and on success feeds the returned URL into loadCoverVideo,
 * whose reply is parsed into a CoverVideo for the view. updateCoverVideo and loadUserProfile are
 * separate single requests, each ending in one view callback.
 */
package app.covervideo;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.CosUploadManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.AppLogger;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverVideoPresenter extends BasePresenter<CoverVideoView> {
    /**
     * Prefix for log lines; holds the simple class name, "CoverVideoPresenter".
     */
    public String tag = CoverVideoPresenter.class.getSimpleName();

    @Override

    public void handleApiError(Exception exception) {

    }

    /**
     * Posts the caller's params without adding fields, using 76 and "userCoverVideo". Success only
     * signals onCoverVideoUpdated, failure passes the server message to onUpdateError, and no
     * loading state is hidden here.
     */
    public void updateCoverVideo(final LifecycleOwner context, ArrayMap<String, Object> params) {
        NetUtils.postImData(context, 76, "userCoverVideo", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onCoverVideoUpdated();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onUpdateError(msg);
            }
        });
    }

    /**
     * Puts original=true into the caller's own map before posting, so the map passed in is
     * modified. The reply's data string must be a JSON object; its userCoverVideo member is turned
     * back into text with toString and decoded by Gson into a CoverVideo.
     */
    public void loadCoverVideo(final LifecycleOwner lifecycleOwner, ArrayMap<String, Object> request) {
        request.put("original", true);

        NetUtils.postImData(lifecycleOwner, 77, "userCoverVideo", request, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Loading is hidden before parsing, so it is dismissed even when parsing fails or
                // the key is absent.
                mvpView.hideLoading();
                String json = data.getData();
                try {
                    JSONObject responseJson = new JSONObject(json);
                    // When the key is missing, the view gets no further callback, neither a result
                    // nor an error.
                    if (responseJson.has("userCoverVideo")) {
                        String expression = responseJson.get("userCoverVideo").toString();
                        UserProfileInfoResponse.UserBaseBean.CoverVideo userCoverVideo = GsonUtils.fromJson(expression, UserProfileInfoResponse.UserBaseBean.CoverVideo.class);
                        mvpView.onCoverVideoLoaded(userCoverVideo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mvpView.showError(e.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hideLoading();
                mvpView.showError(msg);
            }
        });
    }

    public void uploadCoverVideoFile(final LifecycleOwner lifecycleOwner, File videoFile) {
        // A null or missing file returns at once without any view callback.
        if (videoFile == null || !videoFile.exists()) {
            return;
        }

        AppLogger.log("封面视频");
        AppLogger.log(this.tag + "videoFile size:" + videoFile.length());

        // Upload the file to COS first, then submit the returned URL.
        CosUploadManager.getInstance().uploadHeadImage(videoFile, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String url) {
                AppLogger.log("封面视频，上传cos成功：" + url);
                ArrayMap<String, Object> request = new ArrayMap<>();
                request.put("videoUrl", url);
                loadCoverVideo(lifecycleOwner, request);
            }

            @Override
            public void cosUploadSuccess(List<String> photoCosPath) {
            }

            @Override
            public void cosUploadFail() {
                // Posted through ThreadUtils, so the view is touched on the UI thread whatever
                // thread the upload manager calls back on.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.log("封面视频，上传cos失败");
                        mvpView.hideLoading();
                        mvpView.showMessage("视频压缩失败");
                        mvpView.onError("");
                    }
                });
            }
        });
    }

    /**
     * Requests the profile with 69 through postBaseRequest, decoding the reply as
     * UserProfileInfoResponse. Success passes getResponseBean() to the view, and failure goes to
     * onError rather than showError.
     */
    public void loadUserProfile(final LifecycleOwner lifecycleOwner) {
        Class<UserProfileInfoResponse> clazz = UserProfileInfoResponse.class;
        NetUtils.postBaseRequest(lifecycleOwner, 69, clazz, new ResultCallback<UserProfileInfoResponse>() {
            @Override
            public void onSuccess(UserProfileInfoResponse data) {
                mvpView.onUserProfileLoaded(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onError(msg);
            }
        });
    }
}
