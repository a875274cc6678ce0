/*
 * A centered popup that shows one recommended user at a time from a list that setUserInfo
 * supplies, with either a looping cover video or the avatar, a price line and the say-hi state.
 * onCreate binds the layout, shows the user at index 0 and wires the buttons. The next button
 * advances currentIndex, and pickUser wraps it back to zero. The two call buttons pass the shown
 * user's id and a call type to the registered VideoMatchCallback. Say-hi posts a chat request and,
 * on failure, branches on the result code into a toast, removing the user, a recharge sheet or an
 * unblock prompt. The loading and blacklist dialogs are kept in fields and released on detach.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.config5.RechargeConfig;
import app.dialog.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogVideoMatchBinding;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.model.responseBean.UserCoverVideo;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.popmanager.BaseCenterPopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoMatchDialog extends BaseCenterPopDialog<String> {

    /**
     * Assigned in onCreate; showUser, the click handlers and the request callbacks all dereference
     * it, so none may run before creation.
     */
    public DialogVideoMatchBinding binding;
    /**
     * Replaced on every showLoading, dismissed by hideLoading and nulled on detach.
     */
    public LoadingDialog loadingDialog;
    /**
     * Index of the shown user in userList; pickUser writes it back to 0 once it reaches the list
     * size.
     */
    public int currentIndex = 0;
    /**
     * Replaced as a whole by setUserInfo and shrunk by removeCurrentUser.
     */
    public List<UserBaseInfoBean> userList = new ArrayList<>();
    /**
     * Null whenever the list is null or empty, which is why every click handler checks it.
     */
    public UserBaseInfoBean currentUser;
    public VideoMatchCallback callback;
    public ArrayMap<String, Object> extraData = new ArrayMap<>();
    /**
     * Per-minute price shown in tvPrice1 when freeDuration is zero or negative.
     */
    public int videoCost;
    /**
     * Free minutes; when positive, the free-time text replaces the paid price line.
     */
    public int freeDuration;
    /**
     * Kept so showBlacklistDialog can refuse to stack a second prompt while one is showing.
     */
    public DeleteDialog blacklistDialog;


    /**
     * Receives only the chosen user's id and call type; this dialog neither starts the call nor
     * dismisses itself.
     */
    public interface VideoMatchCallback {
        void onCallSelected(String userId, int type); // type: 1 private, 0 normal
    }


    @Override
    public int getMaxWidth() {
        // Caps the width at 295 dp, converted to pixels for the current density.
        return AutoSizeUtils.dp2px(getContext(), 295);
    }

    @Override
    public int getShadowBgColor() {
        // 0x99 alpha is 153/255, which gives a scrim of about 60% black.
        return Color.parseColor("#99000000");
    }

    public VideoMatchDialog(@NotNull Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        return super.show();

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must bind the inflated implementation view before showUser and bindClickListeners touch
        // any views.
        binding = DialogVideoMatchBinding.bind(getPopupImplView());
        // Resetting here makes every creation start from the first user in the list.
        currentIndex = 0;
        currentUser = pickUser(currentIndex);
        showUser(currentUser);
        bindClickListeners();
        PointReporter.instance.recordSimpleEvent("videotuijian_popup_show");


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses any loading dialog still showing, then drops both helper dialog references so
        // the next showing builds fresh ones.
        hideLoading();
        loadingDialog = null;
        blacklistDialog = null;
    }

    /**
     * Copies the price, the free minutes and the list from the response; showUser reads all three,
     * so call this before the popup is created.
     */
    public void setUserInfo(PushCallResponse responseBean) {
        videoCost = responseBean.getVideoCost();
        freeDuration = responseBean.getFreeDuration();
        this.userList = responseBean.getUserBaseList();
    }

    private void onNextClick(View view) {
        // With three users, index 2 goes to 3 here and pickUser turns it into 0, so the first user
        // is shown again.
        currentIndex += 1;
        currentUser = pickUser(currentIndex);
        showUser(currentUser);
        PointReporter.instance.recordSimpleResultEvent("videotuijian_popup_next_click");
    }

    // Uses currentIndex, wrapping back to the first user past the end of the list
    public final UserBaseInfoBean pickUser(int i) {
        if (userList == null || userList.isEmpty()) {
            return null;
        }
        // Writing the wrap back into the field keeps later calls in range. For example, with [A,
        // B, C] at index 2, removing C leaves size 2, so the index becomes 0 and A is shown.
        if (currentIndex >= userList.size()) {
            currentIndex = 0;
        }
        return userList.get(currentIndex);
    }

    private void onNormalCallClick(View view) {
        // Does nothing when no callback is registered or no user is shown.
        if (callback != null && currentUser != null) {
            callback.onCallSelected(currentUser.getUserId(), 0);
        }
    }

    private void onPrivateCallClick(View view) {
        // Same guard as the normal call, but passes type 1.
        if (callback != null && currentUser != null) {
            callback.onCallSelected(currentUser.getUserId(), 1);
        }
    }

    /**
     * Must run after binding is assigned in onCreate.
     */
    public final void bindClickListeners() {
        binding.btnNorCall.setOnClickListener(this::onNormalCallClick);
        binding.btnPrivateCall.setOnClickListener(this::onPrivateCallClick);
        binding.llSayHi.setOnClickListener(this::onSayHiClick);
        binding.llNext.setOnClickListener(this::onNextClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }


    public final void removeCurrentUser() {
        // Removes the user by equality and re-picks at the same index, so the next user moves into
        // that slot. With [A, B, C] at index 1, removing B shows C. If the list becomes empty,
        // showUser returns early and the views keep the removed user.
        userList.remove(currentUser);
        currentUser = pickUser(currentIndex);
        showUser(currentUser);
    }


    /**
     * Posts a userLike request carrying the signed-in user, the target and likeType 4. On success
     * it removes the target from the IM blacklist, passing the id as a string. On failure it
     * toasts the server message.
     */
    public final void requestUnblock(LifecycleOwner lifecycleOwner, long userId) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        param.put("targetUserId", userId);
        param.put("likeType", 4);
        NetUtils.postImBaseWithParams(lifecycleOwner, 19, "userLike", param, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.toastShortMessage(s);
            }
        });
    }


    public void showBlacklistDialog(Context context, long userId) {
        // Returns while a prompt is already visible, so repeated failures do not stack dialogs.
        if (blacklistDialog != null && blacklistDialog.isShow()) {
            return;
        }

        blacklistDialog = new DeleteDialog(context);
        blacklistDialog.setTitle("温馨提示");
        blacklistDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        blacklistDialog.setCancelTxt("否");
        blacklistDialog.setSureTxt("是");
        // Confirming runs the unblock request; cancelling only closes the prompt.
        blacklistDialog.setCallBack(() -> {
            confirmUnblockUser(context, userId);
        });

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(blacklistDialog)
                .show();
    }

    private void confirmUnblockUser(Context context, long userId) {
        // 确认取消拉黑后的具体操作
        requestUnblock((LifecycleOwner) context, userId);
    }

    public final void showUser(UserBaseInfoBean user) {
        // A null user leaves every view as it was.
        if (user == null) {
            return;
        }
        UserCoverVideo userCoverVideo = user.getUserCoverVideo();


        // Gender 1 selects the male icon and any other value the female one; both branches set the
        // same background, so only the icon differs.
        if (user.getGender() == 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.zentetec_icon_gender_male);
            // setCompoundDrawables draws using the drawable's own bounds, so without this 12 dp
            // box the icon would not be drawn.
            drawable.setBounds(0, 0, AutoSizeUtils.dp2px(getContext(), 12), AutoSizeUtils.dp2px(getContext(), 12));
            binding.tvAge.setCompoundDrawables(drawable, null, null, null);


            binding.tvAge.setBackgroundColor(Color.parseColor("#FF6794"));
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.zentetec_icon_gender_female);
            drawable.setBounds(0, 0, AutoSizeUtils.dp2px(getContext(), 12), AutoSizeUtils.dp2px(getContext(), 12));
            binding.tvAge.setCompoundDrawables(drawable, null, null, null);

            binding.tvAge.setBackgroundColor(Color.parseColor("#FF6794"));
        }
        binding.tvName.setText(user.getNickName());
        // An empty age shows a fixed placeholder instead of blank text.
        binding.tvAge.setText(TextUtils.isEmpty(user.getAge()) ? "未知" : user.getAge());
        if (user.isSayHi()) {
            binding.tvSayHi.setText("已搭讪");
        } else {
            binding.tvSayHi.setText("搭个讪");
        }
        if (!TextUtils.isEmpty(user.getLastCity())) {
            binding.tvCity.setText(user.getLastCity());
            binding.tvCity.setVisibility(View.VISIBLE);
        } else {
            binding.tvCity.setVisibility(View.GONE);
        }

        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on in the
        // next line.
        binding.tvOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvOriginPrice1.getPaint().setAntiAlias(true);

        // With freeDuration 3, tvPrice1 shows the free-minutes text and the struck price is
        // hidden. With 0, videoCost 50 and a user cost of 80, tvPrice1 shows 50 and the struck
        // line shows 80.
        if (freeDuration > 0) {
            // 有限时免费时段，显示免费价格
            binding.tvOriginPrice1.setVisibility(View.GONE);
            binding.tvPrice1.setText(String.format("限时免费%s分钟", freeDuration));

        } else {
            // 无免费时段，正常显示
            binding.tvOriginPrice1.setVisibility(View.VISIBLE);
            binding.tvPrice1.setText(String.format("%s钻/分钟", videoCost));
            binding.tvOriginPrice1.setText(String.format("%s钻/分钟", user.getVideoCost()));

        }


        // Without a cover video the avatar is loaded with a corner radius of 16. Otherwise the
        // avatar is set INVISIBLE, so it keeps its space, and the head image becomes the video's
        // cover while it loads.
        if (userCoverVideo == null) {
            binding.emptyControlVideo.setVisibility(View.GONE);
            binding.ivHead.setVisibility(View.VISIBLE);
            ImageLoader2.loadRoundedCornersSimple(getContext(), user.getHeadImgUrl(), binding.ivHead, 16);
        } else {
            binding.ivHead.setVisibility(View.INVISIBLE);
            binding.emptyControlVideo.setVisibility(View.VISIBLE);
            binding.emptyControlVideo.setUpVideo(userCoverVideo.getVideoUrl(), true, null);
            binding.emptyControlVideo.setCanClickStop(false);
            binding.emptyControlVideo.loadCoverImage(user.getHeadImgUrl(), R.drawable.bg_placeholder_radius10);
            binding.emptyControlVideo.setIfCurrentIsFullscreen(true);
            binding.emptyControlVideo.setLooping(true);
            // Playback starts only after the URL, cover, looping and fullscreen flag have all been
            // set.
            binding.emptyControlVideo.startPlayLogic();
        }


    }

    public boolean isInVideoCall() {
        // Returns true only when the top activity is the video-call or the audio-call screen; a
        // null top activity gives false.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            if (topActivity instanceof TCVideoCallActivity || topActivity instanceof TCAudioCallActivity) {
                return true;
            }
        }

        return false;
    }

    public final void sendSayHi(Context context, String userId) {
        // Loading is shown before the request, and both callbacks hide it again.
        showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", userId);
        params.put("isSayHello", 1);
        // The context is cast to LifecycleOwner for the request, with the same precondition as the
        // unblock path.
        NetUtils.postChatRequest((LifecycleOwner) context, 3, "sendIM", params, DeductionResponse.class,  new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse response) {
                hideLoading();
                binding.tvSayHi.setText("已搭讪");
                currentUser.setSayHi(true);
                // A non-empty free-message tip from the response opens a center dialog in addition
                // to the success toast.
                if (!TextUtils.isEmpty(response.getResponseBean().getFreeMsgTips())) {
                    showNoFreeDialog(response.getResponseBean().getFreeMsgTips());
                }
                ToastUtil.toastShortMessage("恭喜搭讪成功，趁热打铁打个视频吧~");

                Map<String, String> extra = new HashMap<>();
                extra.put("result", "success");
                PointReporter.instance.recordResultEvent("videotuijian_popup_heart_click", extra);

            }

            @Override
            public void onFailure(int i, String s) {
                hideLoading();
                // Codes 1001 and 10 only toast the message, 11 toasts and removes the user, 9
                // opens recharge, 102001 shows the message in a dialog and 100 offers to unblock.
                // Every other code toasts and removes the user.
                if (i == 1001) {
                    ToastUtils.showShort(s);

                } else if (i == 11) {
                    ToastUtil.toastShortMessage("您已被拉黑");
                    removeCurrentUser();
                } else if (i == 9) {
                    moneyNotEnough();

                } else if (i == 102001) {
                    showNoFreeDialog(s);
                } else if (i == 100) {
                    showBlacklistDialog(context, CommonUtils.toLong(userId));
                } else if (i == 10) {
                    ToastUtil.toastShortMessage(s);

                } else {
                    ToastUtil.toastShortMessage(s);
                    removeCurrentUser();
                }
                // A failure event carrying the server message is recorded after whichever branch
                // ran.
                Map<String, String> extra = new HashMap<>();
                extra.put("result", "fail");
                extra.put("result_detail",s);
                PointReporter.instance.recordResultEvent("videotuijian_popup_heart_click", extra);
            }
        });
    }

    private void onSayHiClick(View view) {
        // Ignored when no user is shown.
        if (currentUser == null) {
            return;
        }
        sendSayHi(getContext(), currentUser.getUserId());
    }

    public final void showNoFreeDialog(String msg) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), msg);
    }

    /**
     * Toasts first, then opens a recharge sheet with scene CHAT and the required diamond amount
     * read from RechargeConfig.
     */
    public final void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        RechargeBottomDialog rechargeDialog = new RechargeBottomDialog(getContext());
        rechargeDialog.setScene("CHAT");
        rechargeDialog.setRequireDiamond(RechargeConfig.instance.getRequireDiamond());
        new XPopup.Builder(getContext())
                .navigationBarColor(getContext().getResources().getColor(R.color.black))
                .asCustom(rechargeDialog)
                .show();

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public final void showLoading(String... msg) {
        // Hiding any previous dialog first keeps only one loading dialog on screen.
        hideLoading();
        // The dialog is attached to the current top activity, not to this popup's context.
        LoadingDialog dialog = loadingDialog = new LoadingDialog(ActivityUtils.getTopActivity());
        // The message is applied only when exactly one string is passed; zero or several keep the
        // default.
        if (msg != null && msg.length == 1) {
            dialog.setMessage(msg[0]);
        }
        loadingDialog.show();
    }

    public final void hideLoading() {
        // The field stays set after dismissing; onDetachedFromWindow is what clears it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @NonNull
    @Override
    public String getPopName() {
        return "VideoMatchDialog";
    }

    @Override
    public void showPop() {
        // Shows this same instance through XPopup with a black navigation bar.
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(this)
                .show();

    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_video_match;
    }


    public void setCallback(VideoMatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPriority(int priority) {
        // The argument is ignored and 2 is always passed up.
        super.setPriority(2);
    }
}
