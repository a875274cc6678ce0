/*
 * Display callbacks the about presenter drives: fetched data, download percent and saved file
 * path.
 */
package app.presenter2;

import com.zy.gamapp.base.MvpView;

public interface AboutView extends MvpView {
    void showData(String versionName);

    void showProgress(int percent);

    void showFilePath(String path);

    void showAppInfo(String copyrightText, String appVersion);

}
