/*
 * Bottom sheet in which the current user opens, or asks for, a guard relationship with
 * targetUserId. onCreate binds views, builds a three-column grid of plans, wires clicks and then
 * requests the lover info. applyLoverInfo fills the grid, preselects a plan from dayType and shows
 * both avatars in either the active or the expired layout. Tapping a plan copies its type, diamond
 * cost and days into fields that the guard button then uses. When isMan is true the user confirms
 * a diamond payment before submitting, otherwise the invitation goes out at once; success is
 * reported through ApplyCallback and the sheet dismisses.
 */
package com.zy.gamapp.ui.home.guard;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.PrivilegeGuideDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.LoverResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuardApplyDialog extends BottomPopupView {
    public ImageView rightHead;
    public ImageView rightHeadFrame;
    public ImageView leftHead;
    public ImageView leftHeadFrame;
    public TextView exclusiveGuardTv;
    public TextView onlineNotifyTv;
    public TextView loveNotesTv;
    public LinearLayout privilegeLl;
    public ConstraintLayout headCl;
    public TextView guardBtn;
    public TextView loveDetailsTv;
    public ImageView expiredRightHead;
    public ImageView expiredRightHeadFrame;
    public ImageView expiredLeftHead;
    public ImageView expiredLeftHeadFrame;
    public ConstraintLayout expiredCl;
    public RecyclerView moneyRcv;
    /**
     * Filled from the selected plan, together with diamond, but used only to word the confirm
     * message, since the request itself sends dayType alone.
     */
    public int days;//开通方式多少天value
    public int diamond;//开通钻石多少
    /**
     * Must be set through setTargetUserId before the sheet is created, because onCreate sends it
     * straight away in loadLoverInfo; otherwise the lookup puts a null id into the parameter map.
     */
    public String targetUserId;
    public GuardApplyMoneyAdapter moneyAdapter;
    public ApplyCallback callback;
    /**
     * Sent as "type" and also chooses the preselected row as index dayType-1, so with the default
     * 1 the first plan is highlighted.
     */
    public int dayType = 1;//开通方式


    /**
     * Receives the success text of whichever request succeeded, just before the sheet dismisses.
     */
    public interface ApplyCallback {
        void onApplyResult(String success);
    }

    public GuardApplyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_guard_apply;
    }


    /**
     * Views must be bound before initView and bindClicks use them, and the adapter must exist
     * before the lover info response reaches applyLoverInfo.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        bindViews();
        initView();
        bindClicks();
        loadLoverInfo();
    }

    @Override
    public int getMaxWidth() {
        // Makes the sheet as wide as the screen.
        return ScreenUtils.getScreenWidth();
    }

    public final void bindViews() {
        rightHead = (ImageView) findViewById(R.id.right_head);
        rightHeadFrame = (ImageView) findViewById(R.id.right_head_frame);
        leftHead = (ImageView) findViewById(R.id.left_head);
        leftHeadFrame = (ImageView) findViewById(R.id.left_head_frame);
        exclusiveGuardTv = (TextView) findViewById(R.id.exclusive_guard_tv);
        onlineNotifyTv = (TextView) findViewById(R.id.online_notify_tv);
        loveNotesTv = (TextView) findViewById(R.id.love_notes_tv);
        privilegeLl = (LinearLayout) findViewById(R.id.privilege_ll);
        headCl = (ConstraintLayout) findViewById(R.id.head_cl);
        guardBtn = (TextView) findViewById(R.id.guard_btn);
        loveDetailsTv = (TextView) findViewById(R.id.love_details_tv);
        expiredRightHead = (ImageView) findViewById(R.id.expired_right_head);
        expiredRightHeadFrame = (ImageView) findViewById(R.id.expired_right_head_frame);
        expiredLeftHead = (ImageView) findViewById(R.id.expired_left_head);
        expiredLeftHeadFrame = (ImageView) findViewById(R.id.expired_left_head_frame);
        expiredCl = (ConstraintLayout) findViewById(R.id.expired_cl);
        moneyRcv = (RecyclerView) findViewById(R.id.money_rcv);
    }

    public void bindClicks() {
        exclusiveGuardTv.setOnClickListener(this::onFirstPrivilegeClick);
        onlineNotifyTv.setOnClickListener(this::onSecondPrivilegeClick);
        loveNotesTv.setOnClickListener(this::onThirdPrivilegeClick);
        guardBtn.setOnClickListener(this::onGuardClick);
    }

    public void initView() {
        moneyAdapter = new GuardApplyMoneyAdapter();
        GridLayoutManager grid = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        moneyRcv.setLayoutManager(grid);
        moneyRcv.setAdapter(moneyAdapter);
        // The button label depends only on isMan: a paying wording in one case and an inviting
        // wording in the other.
        if (UserInfo.getInstance().isMan()) {
            guardBtn.setText("守护她");
        } else {
            guardBtn.setText("邀请他守护");
        }
        // Tapping a plan only copies its type, diamond and days and moves the highlight; nothing
        // is sent until the guard button is pressed.
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            dayType = moneyAdapter.getData().get(position).getType();
            diamond = moneyAdapter.getData().get(position).getDiamond();
            days = moneyAdapter.getData().get(position).getDays();
            moneyAdapter.setPosition(position);
        });
    }

    private void onFirstPrivilegeClick(View view) {
        showPrivilegeGuide(0);
    }


    /**
     * The three privilege texts pass 0, 1 and 2 as the starting position of the guide dialog.
     */
    public void showPrivilegeGuide(int currentPosition) {
        PrivilegeGuideDialog dialog = new PrivilegeGuideDialog(getContext());
        dialog.setCurrentPosition(currentPosition);
        new XPopup.Builder(getContext())
                .asCustom(dialog)
                .show();
    }

    private void onSecondPrivilegeClick(View view) {
        showPrivilegeGuide(1);
    }



    /**
     * Only the isMan path asks for confirmation, using the selected plan: diamond 520 and days 30
     * give a message naming 520 diamonds and 30 days, while a plan never set shows 0 for both.
     */
    private void onGuardClick(View view) {
        if (UserInfo.getInstance().isMan()) {
            showConfirmDialog("是否花费" + diamond + "钻石，成为守护" + days + "天");
        } else {
            submitGuardRequest();
        }
    }

    public void showConfirmDialog(String message) {
        BaseXpopup confirmDialog = new BaseXpopup(getContext());
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("确认");
        confirmDialog.setContent(message);
        confirmDialog.setPaddingTop(15);
        confirmDialog.setPaddingBottom(10f);
        // Cancel does nothing, so this sheet stays open and another plan can be picked.
        confirmDialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                submitGuardRequest();
            }

            @Override
            public void cancel() {

            }
        });

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(confirmDialog)
                .show();
    }

    private void onThirdPrivilegeClick(View view) {
        showPrivilegeGuide(2);
    }

    public void setCallback(ApplyCallback callback) {
        this.callback = callback;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Each config key is parsed as an int and becomes the plan's type, so a non-numeric key throws
     * NumberFormatException; rows follow the map's iteration order.
     */
    public final void applyLoverInfo(LoverResponse loverInfo) {
        if (loverInfo.getLoversConfig() != null) {
            List<LoverResponse.ApplyMoney> list = new ArrayList<>();
            for (Map.Entry<String, LoverResponse.ApplyMoney> entry : loverInfo.getLoversConfig().entrySet()) {
                String key = entry.getKey();
                LoverResponse.ApplyMoney value = entry.getValue();
                value.setType(Integer.parseInt(key));
                list.add(value);
            }
            moneyAdapter.setList(list);
            // Preselect index dayType-1 only when it exists: with 3 plans and dayType 3, 3 > 2
            // selects index 2 and copies its diamond and days, while with dayType 4 the check
            // fails and diamond and days keep their earlier values.
            if (list.size()>dayType-1){
                moneyAdapter.setPosition(dayType-1);
                diamond = list.get(dayType-1).getDiamond();
                days = list.get(dayType-1).getDays();
            }
            moneyAdapter.setPosition(dayType-1);
        }
        // Both avatar pairs are loaded whatever the expiry state, so either container is ready;
        // the expiry flag only decides which one is visible.
        ImageLoader2.loadCircle(getContext(), leftHead, loverInfo.getUserHeadImg());
        ImageLoader2.loadCircle(getContext(), rightHead, loverInfo.getToUserHeadImg());
        ImageLoader2.loadCircle(getContext(), expiredLeftHead, loverInfo.getUserHeadImg());
        ImageLoader2.loadCircle(getContext(), expiredRightHead, loverInfo.getToUserHeadImg());
        if (loverInfo.isLoversExpire()) {
            expiredCl.setVisibility(VISIBLE);
            headCl.setVisibility(GONE);
        } else {
            expiredCl.setVisibility(GONE);
            headCl.setVisibility(VISIBLE);
        }
        // The local days string shadows the field; the closeness text, the second line, is passed
        // as the span target with a colour and size 12.
        String days = "相恋" + loverInfo.getLoversDay() + "天";
        String closeNum = loverInfo.getCloseNum() + "亲密度";
        loveDetailsTv.setText(ColorTextUtils.setSignalSpanClick(days + "\n" + closeNum, closeNum, "#E4296B", 12, null));
    }

    /**
     * Both branches send the same type but swap the id roles, so the current user is userId when
     * isMan and toUserId otherwise; the context must be a LifecycleOwner, or the cast throws
     * ClassCastException.
     */
    public void submitGuardRequest() {
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("type", "" + dayType);
        if (UserInfo.getInstance().isMan()) {
            params.put("userId", UserInfo.getInstance().getUserId());
            params.put("toUserId", targetUserId);
            params.put("state", "1");
            // Only this paying branch adds state "1" to the parameters.
            NetUtils.postImWithParams((LifecycleOwner) getContext(), 75, "guardLovers", params, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    if (callback != null) {
                        callback.onApplyResult("守护开通成功");
                    }
                    dismiss();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Code 9 opens the recharge dialog and still toasts the message, codes 120210
                    // through 120217 inclusive show it in a tip dialog, and any other code only
                    // toasts; the sheet stays open in every case.
                    if (code == 9) {
                        DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
                        ToastUtil.toastShortMessage(message);
                    } else if (code >= 120210 && code <= 120217) {
                        DialogHelper.getInstance().showTipMessageDialog(getContext(), message);
                    } else {
                        ToastUtil.toastShortMessage(message);
                    }
                }
            });
        } else {
            params.put("toUserId", UserInfo.getInstance().getUserId());
            params.put("userId", targetUserId);
            NetUtils.postImWithParams((LifecycleOwner) getContext(), 84, "guardLovers", params, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    if (callback != null) {
                        callback.onApplyResult("邀请成功");
                    }
                    dismiss();
                }

                @Override
                public void onFailure(int code, String message) {
                    // The invite branch handles no special codes: any failure toasts and the sheet
                    // stays open.
                    ToastUtil.toastShortMessage(message);
                }
            });
        }
    }

    /**
     * Uses the same id swap as submitGuardRequest; on success the nested response bean goes to
     * applyLoverInfo, while a failure only toasts and leaves the plan grid empty.
     */
    public void loadLoverInfo() {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (UserInfo.getInstance().isMan()) {
            params.put("userId", UserInfo.getInstance().getUserId());
            params.put("toUserId", targetUserId);
        } else {
            params.put("toUserId", UserInfo.getInstance().getUserId());
            params.put("userId", targetUserId);
        }
        NetUtils.postImSimple((LifecycleOwner) getContext(), 80, "guardLovers", params, LoverResponse.class, new ResultCallback<LoverResponse>() {
            @Override
            public void onSuccess(LoverResponse result) {
                applyLoverInfo(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Must be set before the lover info response arrives, since applyLoverInfo reads dayType to
     * choose the preselected row.
     */
    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
