/*
 * Shows the app name and version from the installed package at once, then asks AboutPresenter for
 * server data, which comes back through showData. The same about_info_tv later shows download
 * percentages through showProgress, and showFilePath installs the file at the path it receives.
 * initViews creates and attaches the presenter, and onCreate calls loadAppData on it after
 * super.onCreate.
 */
package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.zy.gamapp.AboutDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;

import app.presenter2.AboutPresenter;
import app.presenter2.AboutView;

/**
 * About the app: its version and the server's app information (request 79); a new version the
 * update dialog hands over is downloaded and installed from here.
 */
public class AboutActivity extends BaseActivity<AboutDataBinding, AboutPresenter> implements AboutView {

    public static Intent getAboutIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    /** Downloads the new version at the address the update dialog returned. */
    public static void sendFetchAboutInfo(AboutActivity activity, String url) {
        // Goes straight to the activity's presenter, so the presenter must already exist when this
        // is called.
        activity.presenter.uploadFile(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        // An existing presenter is kept and only re-attached; a new one is made only when none is
        // set.
        if (presenter == null) {
            presenter = new AboutPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local name and version fill about_version_tv before any server reply arrives.
        showAppInfo(AppUtils.getAppName(), AppUtils.getAppVersionName());
        presenter.loadAppData(this);
    }

    @Override
    public void showData(String versionName) {
        ((TextView) findViewById(R.id.about_info_tv)).setText(versionName);
    }

    @Override
    public void showProgress(int percent) {
        ((TextView) findViewById(R.id.about_info_tv)).setText("下载中 " + percent + "%");
    }

    @Override
    public void showFilePath(String path) {
        // The path goes to AppUtils.installApp, which hands the file to the system installer.
        AppUtils.installApp(path);
    }

    @Override
    public void showAppInfo(String copyrightText, String appVersion) {
        ((TextView) findViewById(R.id.about_version_tv)).setText(copyrightText + " V" + appVersion);
    }
}
