/*
 * Presenter for the about screen. It fetches app data through NetUtils and passes it to the view.
 * It also downloads a file from a URL into the app's private files directory, reporting progress
 * and the saved path to the view. View updates from the download callback are posted to the main
 * thread.
 */
package app.presenter2;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamlib.base.ktx.CoroutineKt;

import kotlin.Unit;

public class AboutPresenter extends BasePresenter<AboutView> {
    public static final String TAG = "BaAAbbBbaB";

    public void loadAppData(LifecycleOwner lifecycleOwner) {
        // Only success reaches the view; a failure is dropped silently and the screen stays as it
        // was.
        NetUtils.postImBase(lifecycleOwner, 79, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.showData(response.getData());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void uploadFile(String url, String fileName) {
        HttpManager.INSTANCE.download(activity, url, activity.getFilesDir().getPath(), fileName, (aBoolean, integer, file) -> {
            CoroutineKt.launchOnMain(activity, () -> {
                mvpView.showProgress(integer);
                // Progress goes to the view on every callback, but the path goes only once
                // aBoolean reports success.
                if (aBoolean) {
                    mvpView.showFilePath(file.getPath());
                }
                return Unit.INSTANCE;
            });
            return null;
        });
    }

    public void uploadFile(String url) {
        // The file is named after the app, for example an app name "Foo" gives "Foo.apk" under
        // getFilesDir().
        String apkName = AppUtils.getAppName() + ".apk";
        uploadFile(url, apkName);
    }

    @Override
    public void handleApiError(Exception e) {

    }
}
