/*
 * Shows the chat conversation list with a top strip, a notification tip and a call-fee tip; the
 * top strip is either an auto-looping banner carousel or a horizontal row of quick-message
 * previews. onViewCreated binds clicks and runs initView to set up family state, list listeners,
 * group join and quit listeners and the top-strip adapter, then asks the presenter for data. The
 * presenter answers through the ConversationView callbacks, while MessageEvent codes on the event
 * bus drive most list changes. msgRunnable, posted on the main handler after resume and on event
 * 144 and removed on pause and destroy, decides which top strip shows, using shared state such as
 * appBannerList, conversationTopMsgAdapter and the ConversationManagerKit singleton lists.
 */
package com.zy.gamapp.ui.chat.conversation;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.config5.RechargeConfig;

import app.conversation.ConversationPresenter;
import app.conversation.ConversationView;

import family.state.FamilyCache;
import family.state.AppConfig2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.ConversationTopMsgBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.NewImListDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.dialogs.BackUserChargeDialog;
import com.zy.gamapp.dialogs.FateMeetingDialog;
import com.zy.gamapp.dialogs.FirstChargeBagDialog;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.MyFamilyWrap;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.ResourceManager;
import com.zy.gamapp.ui.adapter.ConversationBannerAdapter;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity;
import com.zy.gamapp.ui.chat.chat.SystemMessageActivity;
import com.zy.gamapp.ui.chat.conversationfragment.ConversationTopMsgAdapter;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.mine.wholookme.VisitorsActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.constant.AppRuntimeKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements CustomAdapt so that AutoSize scales this screen against a 375 dp design width,
 * measured on width, as getSizeInDp and isBaseOnWidth return.
 */
public class NewConversationFragment extends BaseFragment<NewImListDataBinding, ConversationPresenter> implements CustomAdapt, ConversationView {
    private static final String TAG = NewConversationFragment.class.getSimpleName();
    /**
     * Set only by the delayed scan in onFragmentResume; once true, every later resume reports the
     * family square as shown again.
     */
    private boolean hasFamily = false;
    /**
     * Makes the delayed family-entry scan run on the first onFragmentResume of this instance only.
     */
    private boolean isFirst = true;
    /**
     * Reset to true in each onResume; msgRunnable loads banners once and then clears it, so
     * banners are fetched once per resume and not on every top-strip refresh.
     */
    private boolean isFirstLoadTopMsg = true;
    /**
     * Holds the last banner list the presenter returned; msgRunnable, setBannerData and
     * pageChangeCallback all read it, and an empty response clears it in place.
     */
    private List<BannerBean> appBannerList;
    private ConversationTopMsgAdapter conversationTopMsgAdapter;
    /**
     * Set after any successful fate-meeting query, even when it returns no data, so
     * fateMeetingMatch stops querying for the rest of this instance.
     */
    private boolean isShowFateMeetingAlert = false;
    /**
     * Created lazily by getChatViewModel and scoped to this fragment.
     */
    private ChatViewModel chatViewModel;


    @Override
    public void bindPresenter() {
        // The presenter is built only once; onAttach links it back to this fragment so its
        // callbacks land in the ConversationView methods here.
        if (presenter == null) {
            presenter = new ConversationPresenter();
            presenter.onAttach(this);
        }
    }

    /**
     * 领取banner礼包的回调
     */
    @Override
    public void finishTaskSuccess(String taskType) {
        // Reloads banners after a reward is claimed so that task banners show their new status.
        presenter.loadConversationBanners(this);
        ToastUtil.toastShortMessage("领取成功");
    }

    @Override
    public void getConversationBannerList(BannerResponse response) {
        // A null or empty response clears the stored banners, hides the carousel, merges the top
        // messages with null so banner items drop out, and runs msgRunnable right away.
        if (response.getAppBannerList() == null || response.getAppBannerList().isEmpty()) {
            if (appBannerList != null) {
                appBannerList.clear();
            }
            dataBinding.banner.setVisibility(View.GONE);
            presenter.mergeTopMessages(conversationTopMsgAdapter.getData(), null);
            conversationTopMsgAdapter.notifyDataSetChanged();
            // Removing before posting keeps at most one pending msgRunnable on the main handler.
            ThreadUtils.getMainHandler().removeCallbacks(msgRunnable);
            ThreadUtils.getMainHandler().post(msgRunnable);
            return;
        }
        appBannerList = response.getAppBannerList();
        // For these two package names the carousel is always used and the quick-message count is
        // never checked.
        if (AppUtils.getAppPackageName().equals("com.tcyy.wkhy") ||
                AppUtils.getAppPackageName().equals("com.bcm.panliao")) {
            setBannerData(appBannerList);
            return;
        }
        // The callback is asynchronous; with three or more quick messages and a banner of type 20,
        // 25 or 12, banners are merged into the top-message row and the carousel is hidden; with
        // three or more and no such type, this callback changes nothing.
        ConversationManagerKit.getInstance().getFilterTopMsg(topMsgList -> {
            //快捷私信超过三个 或者 提示充值弹框的,顶部的预览跳过
            if (topMsgList != null && topMsgList.size() >= 3) {
                // Example: banner types [13, 25] with 4 quick messages: 13 does not match, 25
                // does, so the merge runs once and the loop returns at the first match.
                for (BannerBean bannerBean : appBannerList) {
                    if (bannerBean.getType() == 20 || bannerBean.getType() == 25 || bannerBean.getType() == 12) {
                        presenter.mergeTopMessages(conversationTopMsgAdapter.getData(), appBannerList);
                        dataBinding.banner.setVisibility(View.GONE);
                        conversationTopMsgAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else {
                setBannerData(appBannerList);
            }
        });
    }

    @Override
    public void hideLoading() {
        // showLoading builds the popup with isDestroyOnDismiss(true), so dismissing it also
        // disposes of it.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    private ChatViewModel getChatViewModel() {
        // Returns null while the fragment is not attached, which makes alertFateMeetings skip its
        // query.
        if (chatViewModel == null) {
            if (isDetached() || !isAdded()) {
                return null;
            }
            chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        }
        return chatViewModel;
    }

    /**
     * All four views go through onclick, each wrapped in a ViewClickListener.
     */
    private void bindClicks(View rootView) {
        rootView.findViewById(R.id.open_btn).setOnClickListener(new ViewClickListener(this::onclick));
        dataBinding.notifyInclude.rlNotify.setOnClickListener(new ViewClickListener(this::onclick));
        rootView.findViewById(R.id.close_btn).setOnClickListener(new ViewClickListener(this::onclick));
        rootView.findViewById(R.id.fees_tip_rl).setOnClickListener(new ViewClickListener(this::onclick));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the 375 dp AutoSize density before inflation; it runs only when an activity
        // exists and the call is on the main thread.
        if (getActivity() != null && ThreadUtils.isMainThread()) {
            AutoSize.autoConvertDensity(getActivity(), 375f, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the page callback and scroll listeners while the binding still exists, then
        // removes both runnables so no queued run touches views after they are gone.
        if (dataBinding != null) {
            dataBinding.banner.getViewPager2().unregisterOnPageChangeCallback(pageChangeCallback);
            dataBinding.rcvTopMsg.clearOnScrollListeners();
        }
        super.onDestroyView();
        ConversationManagerKit.getInstance().destroyConversation();
        ThreadUtils.getMainHandler().removeCallbacks(msgRunnable);
        ThreadUtils.getMainHandler().removeCallbacks(conversationRunnable);
    }

    /**
     * Drops the first row whose ID matches from both the adapter and the manager's UI-show list,
     * without calling deleteMarkConversation; any exception is swallowed and the list is left as
     * it is.
     */
    private void deleteOnlyConversationReverseRecord(String conversationID) {
        if (dataBinding.conversationLayout.getConversationList().getAdapter() == null
                || dataBinding.conversationLayout.getConversationList()
                .getAdapter().getDataSource() == null) {
            return;
        }
        try {
            List<ConversationInfo> uidataLista = dataBinding.conversationLayout.getConversationList()
                    .getAdapter().getDataSource();
            // Stops at the first match, so the removed index is still valid when removeItem runs.
            for (int i = 0; i < uidataLista.size(); i++) {
                ConversationInfo conversationInfoa = uidataLista.get(i);
                if (conversationID.equals(conversationInfoa.getConversationId())) {
                    dataBinding.conversationLayout.getConversationList()
                            .getAdapter().removeItem(i);
                    ConversationManagerKit.getInstance().getUiShowConversationList().remove(conversationInfoa);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
    private BasePopupView loadingPopupView;
    /**
     * Both dialog fields are kept so that a second response is ignored while the same kind of
     * dialog is still showing.
     */
    private BackUserChargeDialog backUserChargeDialog;
    private FirstChargeBagDialog firstChargeBagDialog;

    @Override
    public void showBackUserDialog(RechargeResponse response) {
        // Needs a response with a gift bag; recharge config type 5 opens BackUserChargeDialog,
        // type 6 opens FirstChargeBagDialog, and any other type shows nothing.
        if (response != null && response.getGiftBag() != null) {
            if (response.getRechargeConfig().getType() == 5) {
                if (backUserChargeDialog != null && backUserChargeDialog.isShow()) {
                    return;
                }
                backUserChargeDialog = new BackUserChargeDialog(getContext());
                backUserChargeDialog.setRechargeResponse(response);
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .asCustom(backUserChargeDialog)
                        .show();
            } else if (response.getRechargeConfig().getType() == 6) {
                if (firstChargeBagDialog != null &&  firstChargeBagDialog.isShow()) {
                    return;
                }
                firstChargeBagDialog = new FirstChargeBagDialog(getContext());
                firstChargeBagDialog.setRechargeResponse(response);
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .asCustom( firstChargeBagDialog)
                        .show();
            }
        }
    }

    @Override
    public void getBackUserFailure() {
        // Even when the back-user request fails, banners are still loaded so the top strip gets
        // filled.
        presenter.loadConversationBanners(this);
    }

    @Override
    public void refreshFeesUI(String json) {
        // A missing callSetting becomes an empty object and each missing flag defaults to true, so
        // JSON without callSetting shows the both-closed tip.
        JSONObject callSetting = JsonUtils.getJSONObject(json, "callSetting", new JSONObject());
        boolean rejectVideo = JsonUtils.getBoolean(callSetting, "autoRejectVideoCall", true);
        boolean rejectVoice = JsonUtils.getBoolean(callSetting, "autoRejectVoiceCall", true);
        // Example: {"callSetting":{"autoRejectVideoCall":false}} gives rejectVideo false and
        // rejectVoice true by default, so only the voice-closed tip shows.
        if (rejectVideo && rejectVoice) {
            dataBinding.feesTipTv.setText("语音、视频通话已关闭，无法收到通话");
            dataBinding.feesTipRl.setVisibility(View.VISIBLE);
        } else if (rejectVideo) {
            dataBinding.feesTipTv.setText("视频通话已关闭，无法收到视频通话");
            dataBinding.feesTipRl.setVisibility(View.VISIBLE);
        } else if (rejectVoice) {
            dataBinding.feesTipTv.setText("语音通话已关闭，无法收到语音通话");
            dataBinding.feesTipRl.setVisibility(View.VISIBLE);
        } else {
            dataBinding.feesTipRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Every resume fetches call fees, which come back through refreshFeesUI, and the CP
        // nickname label.
        presenter.getFees(this);

        presenter.loadCpNickLabel(this);

        //2秒后判断是否有圈子入口
        if (isFirst) {
            isFirst = false;
            // After 2000 ms, scans at most the first 10 rows for a type 5 item; with 4 rows, end
            // is 4. The binding check is there because the view may be destroyed by then.
            ThreadUtils.getMainHandler().postDelayed(() -> {
                if (dataBinding != null) {
                    List<ConversationInfo> uiDataList = dataBinding.conversationLayout.getConversationListAdapter().getDataSource();
                    int end = Math.min(uiDataList.size(), 10);
                    for (int i = 0; i < end; i++) {
                        ConversationInfo conversationInfo = uiDataList.get(i);
                        if (conversationInfo.getType() == 5) {
                            hasFamily = true;
                            PointReporter.instance.recordSimpleEvent("msg_family_square_show");
                            break;
                        }
                    }
                }
            }, 2 * 1000);
        }
        // On the first resume hasFamily is still false here, since the scan runs later; later
        // resumes report from this branch.
        if (hasFamily) {
            PointReporter.instance.recordSimpleEvent("msg_family_square_show");
        }
        // Restarts the top-strip refresh 600 ms after resume and replaces any run already pending.
        ThreadUtils.getMainHandler().removeCallbacks(msgRunnable);
        ThreadUtils.getMainHandler().postDelayed(msgRunnable, 600);
    }

    private String getMyFamilyConversation() {
        // Returns "group_" plus the family group ID, or an empty string when there is no family or
        // the group ID is empty; the pull-to-refresh check uses it.
        FamilyWrap famInfo = AppConfig2.INSTANCE.currentFamilyWrap();
        if (famInfo == null || TextUtils.isEmpty(famInfo.getFamily().getGroupId())) {
            return "";
        }
        return "group_" + famInfo.getFamily().getGroupId();
    }

    private void doDisturb(boolean isDisturb, String groupId) {
        // A true isDisturb sets receive-without-notify, false sets normal receive; only on success
        // is the flag cached in FamilyCache, which topAndDeleteDialog reads for its menu label,
        // and on error the cached flag stays as it was.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, isDisturb ? V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                FamilyCache.INSTANCE.setRecvOptFlag(isDisturb);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.conversation_fragment;
    }

    @Override
    public boolean openEventBus() {
        return true;
    }


    /**
     * Runs on the main thread, so it can touch views directly; the event type picks the branch and
     * unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Types 2, 15, 20 and 31 all hide the empty view and show the list; 20 and 31 also reload
        // it.
        if (event.getType() == 2) {
            LogUtils.e(TAG + "新消息来了隐藏==============");
            dataBinding.noChatView.setVisibility(View.GONE);
            dataBinding.conversationLayout.setVisibility(View.VISIBLE);
        } else if (event.getType() == 15) {
            LogUtils.e(TAG + "拉取消息成功==============");
            dataBinding.noChatView.setVisibility(View.GONE);
            dataBinding.conversationLayout.setVisibility(View.VISIBLE);
        } else if (event.getType() == 14) {
            // Type 14 shows the empty view with tap-to-refresh; when the int value is 6014, it
            // also logs in again with the stored user ID and signature before refreshing.
            LogUtils.e(TAG + "会话列表拉取失败==============");
            dataBinding.noChatView.setVisibility(View.VISIBLE);
            dataBinding.conversationLayout.setVisibility(View.GONE);
            dataBinding.tvTip.setText("点击刷新消息");
            dataBinding.noChatView.setOnClickListener(v -> {
                dataBinding.noChatView.setVisibility(View.GONE);
                dataBinding.conversationLayout.setVisibility(View.VISIBLE);
                dataBinding.conversationLayout.refreshList();
            });
            if (event.getIntValue() == 6014) {
                //重新登录后刷新会话列表
                TUIKit.login(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getUserSig(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // After re-login the audio and video call manager is set up again only
                        // when the general config supports calls; the list refreshes either way on
                        // success.
                        if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
                            AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
                            LogUtils.e(TAG + "拉消息重新登录成功========通话成功");
                        }
                        dataBinding.conversationLayout.refreshList();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtils.e(TAG + "拉消息重新登录失败========" + errCode + errMsg);
                    }
                });
            }
        } else if (event.getType() == 13) {
            // Type 13 shows the empty view with a home button that posts event 23.
            LogUtils.e(TAG + "无消息==============");
            dataBinding.noChatView.setVisibility(View.VISIBLE);
            dataBinding.conversationLayout.setVisibility(View.GONE);
            dataBinding.tvTip.setText("暂无消息，前往首页搭讪让你心动的TA吧");
            dataBinding.btnHome.setOnClickListener(v -> {
                EventBusHelper.getDefault().post(new MessageEvent(23));
            });
        } else if (event.getType() == 20) {
            LogUtils.e(TAG + "重新拉取消息==============");
            dataBinding.noChatView.setVisibility(View.GONE);
            dataBinding.conversationLayout.setVisibility(View.VISIBLE);
            dataBinding.conversationLayout.refreshList();
        } else if (event.getType() == 81) {
            dataBinding.conversationLayout.refreshList();
        } else if (event.getType() == 31) {
            LogUtils.e(TAG + "修改备注后重新拉取消息==============");
            dataBinding.noChatView.setVisibility(View.GONE);
            dataBinding.conversationLayout.setVisibility(View.VISIBLE);
            dataBinding.conversationLayout.refreshList();
        } else if (event.getType() == 38) {
            // Stores the ID and delays deletion by 500 ms; another type 38 event in that window
            // replaces the pending run, so only the latest ID is used.
            deleteConversationId = event.getStringValue();
            ThreadUtils.getMainHandler().removeCallbacks(conversationRunnable);
            ThreadUtils.getMainHandler().postDelayed(conversationRunnable, 500);
        } else if (event.getType() == 119) {
            LogUtils.e(TAG + "家族不存在");
            doFamilyNotExist(event.getStringValue());
        } else if (event.getType() == 45) {
            // Type 45 marks everything read: it first reads the total unread count, shows a toast
            // when it is zero or less, and otherwise shows a loading popup while marking all
            // messages read.
            PointReporter.instance.recordSimpleResultEvent("sys_msg_read_all_click");
            //全部设为已读
            V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    if (aLong <= 0) {
                        ToastUtil.toastShortMessage("暂无可处理的消息");
                    } else {
                        showLoading("清理中");
                        C2CChatManagerKit.getInstance().markAllMessageAsRead("", 0L, 0L, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("ConversationHelper会话清理== success");
                                hideLoading();
                                // On success, posts event 88 and recounts marked-unread messages
                                // before the toast.
                                EventBusHelper.getDefault().post(new MessageEvent(88));
                                ConversationManagerKit.getInstance().updateMarkUnreadMessageCount();
                                ToastUtil.toastShortMessage("已读成功");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("ConversationHelper会话清理== error:" + code + ", desc:" + desc);
                                ToastUtil.toastShortMessage("已读失败");
                                hideLoading();
                            }
                        });
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        } else if (event.getType() == 87) {
            // Type 87 empties the adapter's data before refreshList so stale rows do not survive
            // the sync; any exception is only logged.
            LogUtils.e("ConversationHelper==", "同步完成--会话刷新");
            try {
                dataBinding.conversationLayout.getConversationList().getAdapter().getDataSource().clear();
                dataBinding.conversationLayout.getConversationList().getAdapter().notifyDataSetChanged();
                dataBinding.conversationLayout.refreshList();
            } catch (Exception e) {
                LogUtils.e("ConversationHelper==", "删除异常");
            }
        } else if (event.getType() == 90) {
            // Types 90 and 173 apply the filter given in the int value, with and without a toast.
            showConversationType(event.getIntValue(), true);
        } else if (event.getType() == 173) {
            showConversationType(event.getIntValue(), false);
        } else if (event.getType() == 91) {
            // Type 91 scrolls the list to the unread-message position.
            dataBinding.conversationLayout.scrollToUnreadMessagePos();
        } else if (event.getType() == 126) {
            //清空某一个会话聊天记录
            deleteOnlyConversationReverseRecord(event.getStringValue());
        } else if (event.getType() == 93) {
            //显示非会话消息提示
            dataBinding.clMsgTip.setOnClickListener(v -> {
                // Tapping the tip posts event 92, switches back to filter type 1 with a toast and
                // hides the tip; each type 93 event installs a new listener.
                EventBusHelper.getDefault().post(new MessageEvent(92));
                showConversationType(1, true);
                dataBinding.clMsgTip.setVisibility(View.GONE);
            });
            dataBinding.clMsgTip.setVisibility(View.VISIBLE);
        } else if (event.getType() == 144) {
            // Type 144 restarts the 600 ms top-strip refresh.
            ThreadUtils.getMainHandler().removeCallbacks(msgRunnable);
            ThreadUtils.getMainHandler().postDelayed(msgRunnable, 600);
        } else if (event.getType() == 145) {
            // Type 145 asks the presenter again for the back-user dialog.
            presenter.loadBackUserDialog(this);
        } else if (event.getType() == 172) {
            // Type 172 resets to filter type 1 without a toast.
            showConversationType(1, false);
            dataBinding.clMsgTip.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是否通知栏开启
     */
    @Override
    public void onResume() {
        super.onResume();
        // closeTime defaults to 0; the tip stays hidden when notifications are on or when the user
        // closed it today, so closing it lasts until the day changes.
        long closeTime = SPUtils.getInstance().getLong("sp_close_notify_time", 0);
        if (NotificationUtils.areNotificationsEnabled()
                || TimeUtils.isToday(closeTime)) {
            dataBinding.notifyInclude.rlNotify.setVisibility(View.GONE);
        } else {
            dataBinding.notifyInclude.rlNotify.setVisibility(View.VISIBLE);
        }
        // Lets the next msgRunnable run load banners again for this resume.
        isFirstLoadTopMsg = true;
        PointReporter.instance.recordSimpleEvent("msg_list_page");
        // The fate-meeting check runs on every resume, but its own guards limit it to at most one
        // successful query per instance.
        fateMeetingMatch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending top-strip refresh; onFragmentResume and event 144 post it again.
        ThreadUtils.getMainHandler().removeCallbacks(msgRunnable);
    }

    public void onclick(View view) {
        int id = view.getId();
        // The open button and the tip row both open the system notification settings; close stores
        // the current time that onResume checks; the fee tip opens the toll-setting web page.
        if (id == R.id.open_btn || id == R.id.rl_notify) {
            PermissionUtils2.openNotificationSettings();
        } else if (id == R.id.close_btn) {
            SPUtils.getInstance().put("sp_close_notify_time", System.currentTimeMillis());
            dataBinding.notifyInclude.rlNotify.setVisibility(View.GONE);
        } else if (id == R.id.fees_tip_rl) {
            WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.tollSettingUrl), "");
        }
    }

    /**
     * Set by event 38 and read by conversationRunnable and getMarkedConversationId.
     */
    private String deleteConversationId;

    /** Asks the conversation list to refresh (event 144), as after a conversation is deleted. */
    public static void postMsgRefresh() {
        // Each instance that gets it on the main thread reschedules msgRunnable 600 ms later.
        EventBusHelper.getDefault().post(new MessageEvent(144));
    }

    /** The conversation marked for deletion, for DeleteMarkedConversationTask */
    static String getMarkedConversationId(NewConversationFragment fragment) {
        // Reads the field directly, so it is null until an event 38 has arrived.
        return fragment.deleteConversationId;
    }

    /**
     * Finds the first row whose ID equals deleteConversationId and calls deleteMarkConversation;
     * on success it removes the row at the captured position from the adapter and from the
     * manager's UI data list; failures and exceptions are ignored.
     */
    private Runnable conversationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                List<ConversationInfo> uiDataList = dataBinding.conversationLayout.getConversationListAdapter().getDataSource();
                for (int i = 0; i < uiDataList.size(); i++) {
                    ConversationInfo conversationInfo = uiDataList.get(i);
                    if (deleteConversationId.equals(conversationInfo.getConversationId())) {
                        final int position = i;
                        ConversationManagerKit.getInstance().deleteMarkConversation(conversationInfo, true, new ConversationManagerKit.DeleteConversationCallBack() {
                            @Override
                            public void success() {
                                dataBinding.conversationLayout.getConversationListAdapter().onItemRemoved(position);
                                ConversationManagerKit.getInstance().getUiDataList().remove(position);
                            }

                            @Override
                            public void fail(int code) {
                            }
                        });
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    private void refreshMyFamily() {
        // The success callback is empty, so the fetch result is not used by this fragment.
        new ViewModelProvider(this).get(FamilyViewModel.class).fetchMyFamily(new GamResponseObserver<MyFamilyWrap>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<MyFamilyWrap> response) {
            }
        });
    }

    /**
     * 家族不存在时移除对应的群会话并刷新列表
     */
    private void doFamilyNotExist(String failKey) {
        // Runs setupFamily first so the entry flag and current group ID match the cached family,
        // then deletes the "group_" conversation if it is listed; either way the list refreshes
        // 300 ms later.
        setupFamily();
        ConversationInfo conversationInfo = lookupConversationById("group_" + failKey);
        LogUtils.e("delete " + " conversationInfo:" + GsonUtils.toJson(conversationInfo));
        if (conversationInfo != null) {
            ConversationManagerKit.getInstance().deleteMarkConversation(conversationInfo, true, new ConversationManagerKit.DeleteConversationCallBack() {
                @Override
                public void success() {
                    handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
                }

                @Override
                public void fail(int code) {
                    ConversationManagerKit.DeleteConversationCallBack.super.fail(code);
                    handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
                }
            });
        } else {
            handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
        }
    }

    /**
     * Linear search over the adapter data; returns null when the adapter or its data is missing or
     * no ID matches.
     */
    private ConversationInfo lookupConversationById(String conversationId) {
        if (dataBinding.conversationLayout.getConversationList().getAdapter() != null
                && dataBinding.conversationLayout.getConversationList()
                .getAdapter().getDataSource() != null) {
            List<ConversationInfo> dataSource = dataBinding.conversationLayout.getConversationList()
                    .getAdapter().getDataSource();
            for (int i = 0; i < dataSource.size(); i++) {
                ConversationInfo conversationInfo = dataSource.get(i);
                if (conversationId.equals(conversationInfo.getConversationId())) {
                    return conversationInfo;
                }
            }
        }
        return null;
    }

    /**
     * Continues only when appBannerList is non-empty; it merges banners into the top messages,
     * then builds the carousel with a circle indicator, a 5000 ms auto loop, a white indicator at
     * two opacities and an alpha page transformer.
     */
    private void setBannerData(List<BannerBean> bannerList) {
        Iterator<BannerBean> iterator = appBannerList.iterator();
        if (iterator.hasNext()) {
            presenter.mergeTopMessages(conversationTopMsgAdapter.getData(), appBannerList);
            ConversationBannerAdapter adapter = new ConversationBannerAdapter(getContext(), bannerList);
            dataBinding.flTop.setVisibility(View.VISIBLE);
            dataBinding.banner.setVisibility(View.VISIBLE);
            dataBinding.banner.setAdapter(adapter);
            dataBinding.banner.setIndicator(new CircleIndicator(getContext()));
            dataBinding.banner.isAutoLoop(true);
            dataBinding.banner.setLoopTime(5000L);
            dataBinding.banner.setIndicatorNormalColor(Color.parseColor("#66FFFFFF"));
            dataBinding.banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            dataBinding.banner.setPageTransformer(new AlphaPageTransformer());
            // A click jumps by banner type and reports through the shared reportMap, whose two
            // keys are overwritten on each click.
            dataBinding.banner.setOnBannerListener((data, position, view) -> {
                BannerBean banner = (BannerBean) data;
                bannerJump(banner.getType(), banner.getTitle(), banner.getRedirectUrl(), banner.getRechargeActConfig());
                reportMap.put("activityId", banner.getId());
                reportMap.put("activityName", banner.getTitle());
                PointReporter.instance.recordResultEvent("msg_banner_click", reportMap);
            });
            // Task rows react only inside type 13 banners: status 4 claims the reward, which
            // finishTaskSuccess then answers; status 5 and an empty jump URL do nothing; any other
            // status jumps with the task's name and URL.
            adapter.setOnTaskClickListener((view, clickedBanner, position) -> {
                if (clickedBanner.getType() != 13) {
                    return;
                }
                TaskResponse.OpadTasks task = clickedBanner.getTaskList().get(position);
                if (task.getStatus() == 4) {
                    presenter.obtainTaskReward(this, task.getTaskId());
                    return;
                }
                if (task.getStatus() == 5) {
                    return;
                }
                if (TextUtils.isEmpty(task.getJumpUrl())) {
                    return;
                }
                bannerJump(clickedBanner.getType(), task.getTaskName(), task.getJumpUrl(), clickedBanner.getRechargeActConfig());
            });
            // onDestroyView unregisters this callback.
            dataBinding.banner.getViewPager2().registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    private void setupFamily() {
        // enableFamilyEntry is true only when the family feature is on and the user has no family;
        // currentGroupId takes the family's group ID or an empty string. Example: feature on, no
        // family → entry shown, ID empty.
        new ViewModelProvider(this).get(FamilyViewModel.class).initiateLocalFamily();
        if (AppConfig2.INSTANCE.getCurrentAppFeature().isOpenFamily() && AppConfig2.INSTANCE.currentFamilyWrap() == null) {
            ConversationManagerKit.getInstance().enableFamilyEntry = true;
        } else {
            ConversationManagerKit.getInstance().enableFamilyEntry = false;
        }
        if (AppConfig2.INSTANCE.currentFamilyWrap() != null) {
            ConversationManagerKit.getInstance().currentGroupId = AppConfig2.INSTANCE.currentFamilyWrap().getFamily().getGroupId();
        } else {
            ConversationManagerKit.getInstance().currentGroupId = "";
        }
        if (AppConfig2.INSTANCE.getCurrentAppFeature().isOpenFamily()) {
            refreshMyFamily();
        }
    }

    private void showConversationType(int type, boolean showToast) {
        // Works on the manager's UI-show list; a non-empty filter result is sorted and shown, with
        // a toast per type when showToast is set.
        List uiShowConversationList = ConversationManagerKit.getInstance().getUiShowConversationList();
        ConversationListAdapter conversationListAdapter = dataBinding.conversationLayout.getConversationListAdapter();
        List filterList = ConversationManagerKit.getInstance().getFilterList(type, uiShowConversationList);
        if (filterList != null && filterList.size() > 0) {
            Collections.sort(filterList);
            conversationListAdapter.onDataSourceChanged(filterList);
            conversationListAdapter.notifyDataSetChanged();
            // The type 1 toast also needs HomeActivity on top with currentTab 2, so a reset made
            // from elsewhere stays silent.
            if (type == 1 && ActivityUtils.getTopActivity() instanceof HomeActivity && HomeActivity.currentTab == 2 && showToast) {
                ToastUtil.toastShortMessage("消息已按时间排序");
            } else if (type == 2 && showToast) {
                ToastUtil.toastShortMessage("消息已按亲密度排序");
            } else if (type == 3 && showToast) {
                ToastUtil.toastShortMessage("已筛选出待对方回复的消息");
            } else if (type == 4 && showToast) {
                ToastUtil.toastShortMessage("已筛选出待我回复消息");
            } else if (type == 5 && showToast) {
                ToastUtil.toastShortMessage("已优先展示当前在线用户");
            } else if (type == 6 && showToast) {
                ToastUtil.toastShortMessage("已筛选出待密友回复的消息");
            }
        } else if (filterList != null && type != 1) {
            ConversationInfo.SHOW_SORT = 1;
            ConversationManagerKit.getInstance().setSortBy(1);
            ToastUtil.toastShortMessage("无筛选结果,已按时间排序");
            EventBusHelper.getDefault().post(new MessageEvent(92));
            uiShowConversationList.addAll(ConversationManagerKit.getInstance().getMustShowConversationList());
            Collections.sort(uiShowConversationList);
            conversationListAdapter.onDataSourceChanged(uiShowConversationList);
            conversationListAdapter.notifyDataSetChanged();
            dataBinding.clMsgTip.setVisibility(View.GONE);
        }
        // Types 1 and 4 always hide the message tip; the unread count is recomputed on every call.
        if (type == 1 || type == 4) {
            dataBinding.clMsgTip.setVisibility(View.GONE);
        }
        ConversationManagerKit.getInstance().updateUnreadMsgCount();
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public static NewConversationFragment newInstance() {
        return new NewConversationFragment();
    }

    private void initView() {
        // Clears the manager's UI data first so the list starts empty before family state is set
        // and the layout builds its default list.
        ConversationManagerKit.getInstance().clearUiData();
        setupFamily();
        dataBinding.conversationLayout.initDefault();
        // Pull-to-refresh repairs a broken family entry by rerunning setupFamily and clearing the
        // entry record; load-more only reports an event.
        dataBinding.conversationLayout.onRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //如果突然出现异常就处理,刷新也能处理一次
                if (ConversationManagerKit.getInstance().familyErrorCase(getMyFamilyConversation())) {
                    setupFamily();
                    //并且清空错误记录
                    ConversationManagerKit.getInstance().clearFamilyEntry();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PointReporter.instance.recordSimpleResultEvent("msg_list_more_fetch");
            }
        };
        // Type 5 opens the family plaza, 7 the chat square, and 6 opens the matchmaker page only
        // on channel "238"; other rows are checked against the special IDs before a normal chat
        // opens.
        dataBinding.conversationLayout.getConversationList().setOnItemClickListener((view, position, messageInfo) -> {
            if (messageInfo.getType() == 5) {
                PointReporter.instance.recordSimpleResultEvent("msg_family_square_click");
                startActivity(new Intent(requireActivity(), FamilyPlazaActivity.class));
            }
            else if (messageInfo.getType() == 7) {
                ChatSquareActivity.Companion.startChatSquare(requireActivity());
                PointReporter.instance.recordSimpleResultEvent("msg_groupchat_click");
            } else if (messageInfo.getType() == 6) {
                if (!ChannelHelper.getChannel(getContext()).equals("238")) {
                    return;
                }
                WebActivity.start(getContext(),
                        WebUrls.matchmakerServiceUrl
                                + UserInfo.getInstance().getUserId(),
                        "红娘客服");
            } else {
                // System, who-saw-me, online and unread entries each open their own screen and
                // return; who-saw-me first needs the enabled-and-certified check.
                if (ChatConfigProvider.isSystemMessage(messageInfo.getId())) {
                    SystemMessageActivity.start(getContext());
                    return;
                }

                if (ChatConfigProvider.isWhoSeeMessage(messageInfo.getId())) {
                    if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                        return;
                    }
                    startActivity(VisitorsActivity.newIntent(getContext()));
                    return;
                }

                if (ChatConfigProvider.isOnlineMessage(messageInfo.getId())) {
                    ActivityUtils.startActivity(OnlineNotificationActivity.class);
                    return;
                }

                if (ChatConfigProvider.isUnReadMessage(messageInfo.getId())) {
                    UnreadMessageActivity.start(getContext());

                    return;
                }

                // Normal chats need the same check; a failure leaves the tap with no effect.
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }

                int chatType = V2TIMConversation.V2TIM_C2C;
                String icon = "";
                // The icon stays an empty string when there is no URL list or its first entry is
                // null.
                if (messageInfo.getIconUrlList() != null && messageInfo.getIconUrlList().size() > 0) {
                    if (messageInfo.getIconUrlList().get(0) != null) {
                        icon = String.valueOf(messageInfo.getIconUrlList().get(0));
                    }
                }
                if (messageInfo.isGroup()) {
                    chatType = V2TIMConversation.V2TIM_GROUP;
                    // Returns when the position is not inside the adapter, so getItem cannot go
                    // out of range.
                    if(dataBinding.conversationLayout.getConversationList().getAdapter()==null||dataBinding.conversationLayout.getConversationList().getAdapter().getItemCount()<=position) {
                        return;
                    }
                    ConversationInfo conversationInfo = dataBinding.conversationLayout.getConversationList()
                            .getAdapter().getItem(position);
                    // Clears the draft both on the row and in the IM SDK, using the "group_"
                    // prefixed conversation ID.
                    conversationInfo.setDraft(null);
                    String imgGroupId = "group_" + messageInfo.getId();
                    //清除草稿
                    V2TIMManager.getConversationManager().setConversationDraft(imgGroupId, "", new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            TUIKitLog.i(TAG, "set draft success:" + messageInfo.getId());
                        }
                        @Override
                        public void onError(int code, String desc) {
                            TUIKitLog.e(TAG, "set draft error : " + code + " " + desc);
                        }
                    });
                }
                // The SDK's one-to-one constant is 1, so one-to-one chats report msg_chat_click
                // with the user ID and groups report msg_family_chat_click with the number taken
                // from the ID.
                if (chatType == 1) {
                    ArrayMap arrayMap = new ArrayMap();
                    arrayMap.put("toUserId", messageInfo.getId());
                    PointReporter.instance.recordResultEvent("msg_chat_click", arrayMap);
                } else {
                    ArrayMap arrayMap  = new ArrayMap();
                    arrayMap.put("familyId", com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache.INSTANCE.extractTgsNumber(messageInfo.getId()));
                    PointReporter.instance.recordResultEvent("msg_family_chat_click", arrayMap);
                }
                ChatActivity.openChat(getActivity(), chatType, messageInfo.getId(),
                        messageInfo.getTitle(), icon);

                // Rebinds the tapped row so its cleared draft or unread state shows when the user
                // comes back.
                dataBinding.conversationLayout.getConversationList().getAdapter().notifyItemChanged(position);

            }
        });
        dataBinding.conversationLayout.getConversationList().setOnItemLongClickListener((view, position, messageInfo) -> {
            // Online, unread, chat-square rows and ID "-2024" get no long-press menu; any other
            // row opens topAndDeleteDialog.
            if (ChatConfigProvider.isOnlineMessage(messageInfo.getId())) {
                return;
            }
            if (ChatConfigProvider.isUnReadMessage(messageInfo.getId())) {
                return;
            }
            if(ChatConfigProvider.isChatSquare(messageInfo.getId())) {
                return;
            }
            if (messageInfo.getId().equals("-2024")) {
                return;
            }
            topAndDeleteDialog(messageInfo);
        });


        // 监听加群和退群
        TUIKitImpl.setJoinListener(this, groupId -> {
            // Negative IDs are ignored; any other join turns the family entry off, stores the
            // group ID and removes the first family-entry row from the adapter data.
            if (ChatSquareMemoryCache.INSTANCE.isNegativeTgsId(groupId)) {
                return;
            }
            ConversationManagerKit.getInstance().enableFamilyEntry = false;
            LogUtils.e("JoinListener,"+"enableFamilyEntry:false");
            ConversationManagerKit.getInstance().currentGroupId = groupId;
            if (dataBinding.conversationLayout.getConversationList().getAdapter() == null
                    || dataBinding.conversationLayout.getConversationList()
                    .getAdapter().getDataSource() == null) {
                return;
            }
            List<ConversationInfo> uidataLista = dataBinding.conversationLayout.getConversationList().getAdapter().getDataSource();
            for (int i = 0; i < uidataLista.size(); i++) {
                ConversationInfo conversationInfoa = uidataLista.get(i);
                if (conversationInfoa.isFamilyEntryItem()) {
                    // Removing and then breaking keeps the loop index valid, and notifyItemRemoved
                    // matches the same position.
                    uidataLista.remove(i);
                    dataBinding.conversationLayout.getConversationListAdapter().notifyItemRemoved(i);
                    ConversationManagerKit.getInstance().clearFamilyEntry();
                    break;
                }
            }

        });
        TUIKitImpl.setQuitListener(this, groupId -> {
            // A quit turns the family entry back on, clears the group ID and deletes that group
            // conversation; the list refreshes 300 ms later whether deletion succeeds, fails or
            // finds nothing.
            ConversationManagerKit.getInstance().enableFamilyEntry = true;
            ConversationManagerKit.getInstance().currentGroupId = "";
            ConversationInfo conversationInfo = lookupConversationById("group_" + groupId);
            if (conversationInfo != null) {
                ConversationManagerKit.getInstance().deleteMarkConversation(conversationInfo, true, new ConversationManagerKit.DeleteConversationCallBack() {
                    @Override
                    public void success() {
                        handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
                    }

                    @Override
                    public void fail(int code) {
                        ConversationManagerKit.DeleteConversationCallBack.super.fail(code);
                        handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
                    }
                });
            } else {
                handler.postDelayed(() -> dataBinding.conversationLayout.refreshList(), 300);
            }
        });

        ResourceManager.getInstance().prepareAppResource();
        // Must run in initView because getConversationBannerList, setBannerData and msgRunnable
        // all dereference conversationTopMsgAdapter.
        initTopMsg();
    }

    public void showLoading(String content) {
        // Replaces the stored popup, so hideLoading dismisses only the most recent one.
        loadingPopupView = new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asLoading(content, LoadingPopupView.Style.ProgressBar)
                .show();
    }

    private void bannerJump(int type, String title, String url,RechargeResponse rechargeResponse) {
        // Types 12 and 13 route by URL: "recharge_dialog" opens the recharge dialog with the
        // current config, "buy_vip_dialog" the VIP dialog, an http prefix a web page, and a known
        // activity class name that activity; anything else is ignored.
        if (type == 12 || type == 13) {
            //跳转url或者app内页  如果内容为空则不处理
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.equals("recharge_dialog")) {
                DialogHelper.getInstance().showRechargeDialog(getContext(), "OTHER", RechargeConfig.INSTANCE.getCurrent());
            } else if (url.equals("buy_vip_dialog")) {
                DialogHelper.getInstance().showBuyVipDialog(getContext(),"");
            } else if (url.startsWith("http")) {
                WebUrls.openWebPage(getContext(), url, title, "banner", new HashMap<>());
            } else if (CommonUtils.isActivityClassName(url)) {
                CommonUtils.startNewTaskActivity(getContext(), url);
            }
        } else if (type == 20 || type == 25) {
            showBackUserDialog(rechargeResponse);
        }
    }

    //置顶和删除会话
    private void topAndDeleteDialog(ConversationInfo info) {
        LogUtils.e("点击的是:" + info.getTitle() + " ID:" + info.getUserId());
        // Who-saw-me and system rows get no menu.
        if (ChatConfigProvider.isWhoSeeMessage(info.getId()) || ChatConfigProvider.isSystemMessage(info.getId())) {
            return;
        }
        String[] items;
        // With sort flag 1 the menu is [top toggle, delete]; otherwise only delete; groups replace
        // both with a single do-not-disturb toggle labelled from the cached flag.
        if (ConversationInfo.SHOW_SORT == 1) {
            items = new String[2];
            items[0] = info.isTop() ? "取消置顶" : "置顶";
            items[1] = "删除";
        } else {
            items = new String[]{"删除"};
        }
        // Captured when the dialog is built, so the click toggles the state the menu showed.
        boolean isDisturb = FamilyCache.INSTANCE.getRecvOptFlag();
        if (info.isGroup()) {
            if (isDisturb) {
                items = new String[]{"关闭免打扰"};
            } else {
                items = new String[]{"开启免打扰"};
            }
        }
        new XPopup.Builder(getContext())
                .maxWidth(AutoSizeUtils.dp2px(getActivity(), 230f))
                .navigationBarColor(Color.BLACK)
                .asCenterList("请选择操作", items, (position, text) -> {
                    try {
                        if (info.isGroup()) {
                            doDisturb(!isDisturb, info.getId());
                            return;
                        }
                        // Example: sort flag 2 gives ["删除"] and position 0 fails the first test,
                        // but the flag is not 1, so deletion runs and then posts event 144.
                        if (position == 0 && ConversationInfo.SHOW_SORT == 1) {
                            presenter.toggleConversationTop(getActivity(), info);
                        } else if (position == 1 || ConversationInfo.SHOW_SORT != 1) {
                            ConversationManagerKit.getInstance().deleteMarkConversation(info, true,
                                    () -> EventBusHelper.getDefault().post(new MessageEvent(144)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Clicks and views are bound before the presenter loads decorations and the back-user
        // dialog, whose callbacks touch these views.
        super.onViewCreated(view, savedInstanceState);
        bindClicks(view);
        initView();
        presenter.loadDecorateResources(this);
        presenter.loadBackUserDialog(this);
        ChannelHelper.getInstance().reportEventWithTags(getContext(), YouMengtEventProvider.CONVERSATION_TAB, "", "", "show");
    }

    private final Runnable msgRunnable = new Runnable() {
        @Override
        public void run() {

            // For the two listed package names this only loads banners once per resume; the
            // quick-message strip is never shown.
            if (AppUtils.getAppPackageName().equals("com.tcyy.wkhy") ||
                    AppUtils.getAppPackageName().equals("com.bcm.panliao")) {
                if (isFirstLoadTopMsg) {
                    presenter.loadConversationBanners(NewConversationFragment.this);
                    isFirstLoadTopMsg = false;
                }
                return;
            }

            // Acts only while the fragment is visible and resumed, since the callback is
            // asynchronous and can arrive after pause.
            ConversationManagerKit.getInstance().getFilterTopMsg(topMsgList -> {
                if (NewConversationFragment.this.isVisible() && NewConversationFragment.this.isResumed()) {
                    AppLogger.log("刷新频率");
                    if (isFirstLoadTopMsg) {
                        presenter.loadConversationBanners(NewConversationFragment.this);
                        isFirstLoadTopMsg = false;
                    }
                    //有值 并且 达到设置条数时回调
                    if (topMsgList != null && topMsgList.size() >= 3) {
                        ///判断是否要切换成banner
                        List<ConversationTopMsgBean> data = conversationTopMsgAdapter.getData();
                        if (data != null && !data.isEmpty()) {
                            // Reverses the adapter data in place; prepending each type 4 item in
                            // reversed order restores their order. Example: [B1, B2, Q] reversed
                            // is [Q, B2, B1]; prepending B2 then B1 gives [B1, B2, …new messages].
                            Collections.reverse(data);
                            for (ConversationTopMsgBean bean : data) {
                                if (bean.getType() == 4) {
                                    topMsgList.add(0, bean);
                                    BannerBean bannerBean = (BannerBean) bean.getBannerBean();
                                    // reportedSet1 makes each banner ID report its show event once
                                    // per instance; isFirstReport does the same for the quick-chat
                                    // show.
                                    if (bannerBean != null && !reportedSet1.contains(bannerBean.getId())) {
                                        reportedSet1.add(bannerBean.getId());
                                        ArrayMap arrayMap = new ArrayMap();
                                        arrayMap.put("activityId", bannerBean.getId());
                                        arrayMap.put("activityName",bannerBean.getTitle());
                                        PointReporter.instance.recordEvent("msg_banner_show", arrayMap);
                                    }
                                } else {
                                    if (isFirstReport) {
                                        isFirstReport = false;
                                        PointReporter.instance.recordSimpleEvent("msg_quickchat_show");
                                    }
                                }
                            }
                        }
                        dataBinding.flTop.setVisibility(View.VISIBLE);
                        dataBinding.banner.setVisibility(View.GONE);
                        dataBinding.rcvTopMsg.setVisibility(View.VISIBLE);
                        conversationTopMsgAdapter.setList(topMsgList);
                    } else {
                        // Otherwise the carousel is rebuilt only when banners exist and it is
                        // hidden, and the top frame follows the carousel's visibility.
                        if (appBannerList != null && !appBannerList.isEmpty() && dataBinding.banner.getVisibility() == View.GONE) {
                            setBannerData(appBannerList);
                        }
                        dataBinding.flTop.setVisibility(dataBinding.banner.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        dataBinding.rcvTopMsg.setVisibility(View.GONE);
                    }
                }
            });

        }
    };

    private void initTopMsg() {
        // Horizontal row; a type 4 item jumps and reports like a carousel banner, any other item
        // opens a one-to-one chat with its user ID, name and avatar.
        conversationTopMsgAdapter = new ConversationTopMsgAdapter();
        dataBinding.rcvTopMsg.setLayoutManager(
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false)
        );
        dataBinding.rcvTopMsg.setAdapter(conversationTopMsgAdapter);
        conversationTopMsgAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConversationTopMsgBean item = conversationTopMsgAdapter.getItem(position);
            if (item.getType() == 4) {
                BannerBean bannerBean = (BannerBean) item.getBannerBean();
                bannerJump(bannerBean.getType(), bannerBean.getTitle(), bannerBean.getRedirectUrl(),
                        bannerBean.getRechargeActConfig());
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("activityId", bannerBean.getId());
                arrayMap.put("activityName",bannerBean.getTitle());
                PointReporter.instance.recordResultEvent("msg_banner_click", arrayMap);
            } else {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("toUserId", item.getMsgUserId());
                PointReporter.instance.recordResultEvent("msg_quickchat_click", arrayMap);
                ChatActivity.openChat(getContext(),
                        V2TIMConversation.V2TIM_C2C,
                        item.getMsgUserId(),
                        item.getMsgUserName(),
                        item.getUserAvatar());
            }
        });
    }

    /**
     * Lets msg_quickchat_show report once per instance.
     */
    private boolean isFirstReport = true;
    private void fateMeetingMatch() {
        // Only for male users, and only until one query succeeds.
        if (!UserInfo.getInstance().isMan()) {
            return;
        }
        if (isShowFateMeetingAlert) {
            return;
        }
        // New users need more than one app open; others need at least 120000 ms since app start.
        // Example: a resume 90 s after start returns, and a resume after 2 minutes queries.
        if (AppRuntimeKt.getCurrentUserExt().getNewUser()) {
            if (AppRuntimeKt.getCurrentUserExt().getOpenAppTimes() > 1) {
                alertFateMeetings();
            }
        } else {
            if ((SystemClock.elapsedRealtime() - BaseApplication.getStartElapsedRealtime()) < 2 * 60 * 1000L) {
                return;
            }
            alertFateMeetings();
        }

    }

    /**
     * reportMap is reused for carousel clicks and reportMap2 for carousel page shows, each
     * overwritten per event.
     */
    public ArrayMap<String,Object> reportMap = new ArrayMap<>();
    public ArrayMap<String,Object> reportMap2 = new ArrayMap<>();
    private void alertFateMeetings() {
        // Waits 2000 ms, then queries only if the ViewModel is still reachable; the dialog shows
        // only when data is non-null.
        handler.postDelayed(() -> {
            ChatViewModel viewModel = getChatViewModel();
            if (viewModel != null) {
                viewModel.queryNewFateMeeting(new GamResponseObserver<FateMeeting>(this) {
                    @Override
                    public void onSuccessful(@NonNull GamResponse<FateMeeting> response) {
                        isShowFateMeetingAlert = true;
                        if (response.getData() != null) {
                            FateMeetingDialog dialog = new FateMeetingDialog((AppCompatActivity) requireActivity());
                            dialog.setFateMeeting(response.getData());
                            dialog.show();
                        }
                    }
                });
            }
        }, 2000L);
    }
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Maps looped pager positions onto the list. Example: 3 banners and position 7 give
            // index 1.
            int realPosition = position % appBannerList.size();
            if (realPosition >= 0 && realPosition < appBannerList.size()) {
                BannerBean bannerBean = appBannerList.get(realPosition);
                // Each banner ID reports its show once per instance from the carousel.
                if (!reportedSet2.contains(bannerBean.getId())) {
                    reportedSet2.add(bannerBean.getId());
                    reportMap2.put("activityId",bannerBean.getId());
                    reportMap2.put("activityName",bannerBean.getTitle());
                    PointReporter.instance.recordEvent("msg_banner_show", reportMap2);
                }
            }
        }
    };

    /**
     * Kept apart from reportedSet2, so a banner seen both in the quick-message row and in the
     * carousel reports once through each path.
     */
    private final Set<Integer> reportedSet1 = new HashSet<>();
    private final Set<Integer> reportedSet2 = new HashSet<>();
}
