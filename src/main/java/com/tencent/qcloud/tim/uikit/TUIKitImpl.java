/*
 * Holds the kit's shared static state (app context, configs, event listeners and group LiveData)
 * and connects the IM SDK to the app. init adds four SDK listeners, whose callbacks fan out to
 * each IMEventListener or post group ids to LiveData; unInit removes them and clears the chat
 * managers. login and logout wrap the SDK calls and keep the user id, signature, nickname and face
 * url in GeneralConfig in step with the session.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kit's core: starts the IM SDK with the kit's settings, signs in and out, and hands the SDK's events
 * (new and modified messages, conversation changes, force offline, expired signature, group join and quit)
 * to the registered IMEventListeners and LiveData observers.
 */
public class TUIKitImpl {
    /**
     * Passed as the module name to IUIKitCallBack.onError when login or logout fails.
     */
    private static final String TAG = "TUIKitImpl";

    /**
     * init stores the application context here rather than the caller's context; it is null before
     * init.
     */
    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    /**
     * Copy-on-write, so the SDK callbacks can iterate while listeners are added or removed; each
     * loop sees a snapshot.
     */
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    /** Group ids the signed-in user joined or left, and family upgrade and join-application events. */
    private static final MutableLiveData<String> joinGroup = new MutableLiveData<>();
    /**
     * Carries the id of a group that the user left or was kicked from, or that was dismissed;
     * posted from SDK callback threads.
     */
    private static final MutableLiveData<String> quitGroup = new MutableLiveData<>();
    private static final MutableLiveData<String> familyUpgrade = new MutableLiveData<>();
    private static final MutableLiveData<Integer> groupApply = new MutableLiveData<>();

    private static final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            // Every registered listener hears the forced sign-out, in the order of registration.
            for (IMEventListener l : sIMEventListeners) {
                l.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            for (IMEventListener l : sIMEventListeners) {
                l.onUserSigExpired();
            }
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            // Keeps the cached nickname and face url current when the profile changes.
            setSelfInfo(info);
        }
    };

    private static final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener l : sIMEventListeners) {
                l.onNewMessage(msg);
            }
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
            for (IMEventListener l : sIMEventListeners) {
                l.onRecvMessageModified(msg);
            }
        }
    };

    private static final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            for (IMEventListener l : sIMEventListeners) {
                l.onRefreshConversation(conversationList);
            }
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            // New and changed conversations both go to onRefreshConversation with the SDK's list.
            for (IMEventListener l : sIMEventListeners) {
                l.onRefreshConversation(conversationList);
            }
        }
    };

    private static final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            // Only joins by the signed-in user are posted; postJoin0 uses postValue because SDK
            // callbacks need not run on the main thread.
            if (containsSelf(memberList)) {
                postJoin0(groupID);
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            // The single leaving member is wrapped in a list so that the same self check serves
            // every event.
            if (containsSelf(Collections.singletonList(member))) {
                quitGroup.postValue(groupID);
            }
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            if (containsSelf(memberList)) {
                quitGroup.postValue(groupID);
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            // Posted without a self check, since a dismissal removes every member, this user
            // included.
            quitGroup.postValue(groupID);
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        // A null configs falls back to the kit's shared default configs.
        sConfigs = configs == null ? TUIKitConfigs.getConfigs() : configs;
        GeneralConfig generalConfig = sConfigs.getGeneralConfig();
        generalConfig.setSDKAppId(sdkAppID);
        // Audio and video calls are turned on only when the call implementation class can be
        // loaded by name.
        generalConfig.setSupportAVCall(hasClass("com.tencent.liteav.model.TRTCAVCallImpl"));
        // The SDK listener is handed to the SDK here, so kick-offline, expired-signature and
        // profile events depend on init having run.
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, new V2TIMSDKConfig(), sdkListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        V2TIMManager.getInstance().addGroupListener(groupListener);
        // The conversation list is set up here and again after each login.
        ConversationManagerKit.getInstance().init();
    }

    /** Takes the kit off the SDK and forgets the open chats and the conversation list (before the SDK shuts down). */
    public static void unInit() {
        // The listeners are removed first, so SDK events that arrive later no longer reach the kit
        // or the managers cleared below.
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        ConversationManagerKit.getInstance().destroyConversation();
        C2CChatManagerKit.getInstance().destroyChat();
        GroupChatManagerKit.getInstance().destroyChat();
    }

    public static void login(String userId, String userSig, IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Credentials are stored only after the SDK confirms the login; a failed login
                // leaves the earlier values in place.
                GeneralConfig generalConfig = getConfigs().getGeneralConfig();
                generalConfig.setUserId(userId);
                generalConfig.setUserSig(userSig);
                ConversationManagerKit.getInstance().init();
                ConversationManagerKit.getInstance().updateUnreadMsgCount();
                // The profile loads in the background while the callback below fires at once, so
                // the nickname and face url may still be unset when onSuccess runs.
                V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        // An empty result leaves the cached nickname and face url unchanged.
                        if (!infos.isEmpty()) {
                            setSelfInfo(infos.get(0));
                        }
                    }

                    // A failed profile load is ignored; the login still counts as a success.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
                // The callback may be null; success carries no data.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }
        });
    }

    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig generalConfig = getConfigs().getGeneralConfig();
                // All four cached user fields are cleared, so the config holds no user after
                // logout.
                generalConfig.setUserId(null);
                generalConfig.setUserSig(null);
                generalConfig.setUserNickname(null);
                generalConfig.setUserFaceUrl(null);
                ConversationManagerKit.getInstance().destroyConversation();
                C2CChatManagerKit.getInstance().destroyChat();
                GroupChatManagerKit.getInstance().destroyChat();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // If logout fails, the cached user and chats are kept.
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        // Falls back to the default configs, so callers that run before init still get a value.
        if (sConfigs == null) {
            sConfigs = TUIKitConfigs.getConfigs();
        }
        return sConfigs;
    }

    public static void addIMEventListener(IMEventListener listener) {
        // Null and duplicate registrations are ignored, so each listener hears each event once.
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }

    /** The signed-in user joined a group (called on the main thread). */
    public static void postJoin(String groupId) {
        // setValue has to run on the main thread; it delivers to the active observers.
        joinGroup.setValue(groupId);
    }

    /** The signed-in user joined a group (called from any thread). */
    public static void postJoin0(String groupId) {
        // postValue hands the value to the main thread; two posts before delivery leave only the
        // latest id for observers.
        joinGroup.postValue(groupId);
    }

    public static void setJoinListener(LifecycleOwner owner, Observer<String> observer) {
        // Observers follow the owner's lifecycle, and a new observer receives the last posted
        // group id once it becomes active.
        joinGroup.observe(owner, observer);
    }

    public static void setQuitListener(LifecycleOwner owner, Observer<String> observer) {
        quitGroup.observe(owner, observer);
    }

    public static void setFamilyUpgradeListener(LifecycleOwner owner, Observer<String> observer) {
        familyUpgrade.observe(owner, observer);
    }

    public static void setApplyListener(LifecycleOwner owner, Observer<Integer> observer) {
        groupApply.observe(owner, observer);
    }

    /** Closes every screen above the bottom one (the home screen), leaving the chats. */
    public static void finishChattingActivityBackToHome() {
        List<Activity> activities = ActivityUtils.getActivityList();
        // the list runs from the top activity down to the bottom one
        for (int i = 0; i < activities.size() - 1; i++) {
            // With three activities (chat, list, home), chat and list are finished; with one or
            // none, nothing is finished.
            activities.get(i).finish();
        }
    }

    private static void setSelfInfo(V2TIMUserFullInfo info) {
        GeneralConfig generalConfig = getConfigs().getGeneralConfig();
        // Only the nickname and face url are cached from the profile.
        generalConfig.setUserNickname(info.getNickName());
        generalConfig.setUserFaceUrl(info.getFaceUrl());
    }

    private static boolean containsSelf(List<V2TIMGroupMemberInfo> members) {
        String self = V2TIMManager.getInstance().getLoginUser();
        // No signed-in user, or no list, means no match.
        if (self == null || members == null) {
            return false;
        }
        for (V2TIMGroupMemberInfo member : members) {
            // Null entries are skipped.
            if (member != null && self.equals(member.getUserID())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasClass(String name) {
        try {
            // A class that is found is also initialized; only absence gives false, and other
            // errors propagate.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
