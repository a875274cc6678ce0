package com.zy.gamapp;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.zy.gamapp.base.ApiImpl;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.ChatConfigHelper;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamlib.base.BaseApplication;

import app.config3.AnalyticsDialogs;
import app.util.ThreadUtils;
import config.AppConfigHelper;

import java.util.List;
import java.util.Map;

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

    /**
     * The app-wide call listener (AVCallManager hooks it to the call once IM is signed in): an
     * invitation opens the being-called screen, or, with the app in the background, is kept in
     * CallConfig for the next activity that resumes (BaseActivity); in a live or party room it is left
     * to the call banner (MessageNotifyHelper); a kept one is dropped when the
     * caller cancels or it rings out. All other events are the open call screen's.
     */
    public static final TRTCAVCallListener callListener = new TRTCAVCallListener() {
        @Override
        public void onInvited(int callType, String sender, List<String> userIds, boolean isVideoCall, int roomId, boolean isFromGroup) {
            UserModel model = new UserModel();
            model.userId = sender;
            model.roomId = roomId;
            if (!AppState.isInForeground) {
                CallConfig.userModel = model;
                CallConfig.callType = isVideoCall ? 1 : 0;
            } else if (!LiveConstants.isLiving && (LiveConstants.isInLive || LiveConstants.isShowing) || Router.INSTANCE.isJoinTalkLiveRoom()) {
                // in a live or party room the invitation shows as MessageNotifyHelper's call banner instead
                return;
            } else if (isVideoCall) {
                TCVideoCallActivity.startBeingCall(context, model, null);
            } else {
                TCAudioCallActivity.startBeingCall(context, model, null);
            }
        }

        @Override
        public void onCallingCancel() {
            CallConfig.userModel = null;
        }

        @Override
        public void onCallingTimeout() {
            CallConfig.userModel = null;
        }

        @Override
        public void onError(int errCode, String errMsg) {
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onSelfEnter() {
        }

        @Override
        public void onUserEnter(String userId) {
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onUserAccept(boolean accepted, String userId) {
        }

        @Override
        public void onReject(String userId) {
        }

        @Override
        public void onNoResp(String userId) {
        }

        @Override
        public void onLineBusy(String userId) {
        }

        @Override
        public void onCallEnd() {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onRecvCustomCmdMsg(int cmdId, TipCustomMessage data) {
        }

        @Override
        public void onNetWorkCalBack(boolean isSelf, int quality) {
        }
    };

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

    /** The signed-in user's id: the per-user settings and stores (AppRuntime, AppStore) key on it. */
    @Override
    public String getChannelId() {
        String userId = UserInfo.getInstance().getUserId();
        return userId == null ? "" : userId;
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
        // The chat kit, which logout initialises again for the next login.
        TUIKit.init(this, AppConfigHelper.getSdkAppId(), ChatConfigHelper.initTUIKitConfigs());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtils.runOnBackground(() -> ipAddress = NetworkUtils.getIPAddress(true));
    }

    @Override
    public void openWebPage(Context context, String path, String title) {
        com.zy.gamapp.ui.mine.web.WebActivity.start(context, com.zy.gamapp.network.WebUrls.buildCommonUrl(path), title);
    }
}
