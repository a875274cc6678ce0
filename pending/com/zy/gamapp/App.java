package com.zy.gamapp;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.zy.gamapp.base.ApiImpl;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamlib.base.BaseApplication;

import app.config3.AnalyticsDialogs;
import app.util.ThreadUtils;

/**
 * The application: keeps the process-wide statics the code reads (context, device ip, a
 * preloaded nearby list view), hands the module router to the library layer and tracks
 * foreground state through AppState.
 */
public class App extends BaseApplication {
    public static Context context;
    public static App instance;
    /** The device's IP address, sent with requests and device reports. */
    public static String ipAddress = "";
    /** The nearby list's root view, inflated ahead so the home tab opens fast; taken once. */
    public static View preloadedNearByView;

    private AnalyticsDialogs appRouter;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Application getApplication() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApplicationInstance() {
        return instance;
    }

    @Override
    public AnalyticsDialogs createAppRouter() {
        if (appRouter == null) appRouter = new ApiImpl();
        return appRouter;
    }

    @Override
    public void initBeforeLifecycle() {
        instance = this;
        context = getApplicationContext();
        Utils.init(this);
        // Net and the base-URL setting (system property gamapp.baseUrl) before any request.
        HttpManager.INSTANCE.initialize(this);
        registerActivityLifecycleCallbacks(new AppState());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtils.runOnBackground(() -> ipAddress = NetworkUtils.getIPAddress(true));
    }
}
