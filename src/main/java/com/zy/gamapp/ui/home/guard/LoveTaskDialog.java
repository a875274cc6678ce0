/*
 * Bottom popup that shows a couple's guard details, today's sign-in status and their task list,
 * and lets the user sign in, claim rewards or start a call or gift. Callers set targetUserId,
 * loversId and the blacklist flag before showing it, because onCreate sends the first request with
 * them. onCreate binds the views, attaches a LoveTaskAdapter, requests the data and then wires the
 * clicks; renderInfo fills the header and list from the response. Sign-in and claim requests
 * update the shown state locally on success instead of reloading. The black flag intercepts both
 * sign-in and task clicks with a prompt to unblock.
 */
package com.zy.gamapp.ui.home.guard;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.LoverTaskResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class LoveTaskDialog extends BottomPopupView {
    public TextView loveDetailsTv, signStatusTv, memorialDayDiff, expireDateTv;
    public RecyclerView taskRecyclerView;
    public String targetUserId, loversId;
    public ImageView rightHead, rightHeadFrame, leftHead, leftHeadFrame, signIcon, signedIv, memorialIcon, starIcon;
    public LoveTaskAdapter taskAdapter;
    /**
     * Backing list handed to the adapter; renderInfo clears and refills it on each load with the
     * sign-in task first.
     */
    public List<LoverTaskResponse.LoverTask> tasks = new ArrayList<>();
    public RelativeLayout signLayout, memorialLayout;
    public ConstraintLayout headLayout;
    /**
     * True once the server reports today's sign-in or signToday succeeds; it stops repeated
     * sign-in requests while this dialog lives.
     */
    public boolean clockedToday;
    /**
     * When true, the sign-in area and every task button only offer to remove the other user from
     * the blacklist.
     */
    public boolean black;
    /**
     * Kept so a second tap while the unblock prompt is open does not open another one.
     */
    public DeleteDialog deleteDialog;
    public TaskActionListener listener;

    public LoveTaskDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_love_task;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views must be bound before the adapter is attached and listeners are set, or
        // taskRecyclerView and the click layouts would still be null.
        bindViews();
        taskAdapter = new LoveTaskAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        taskRecyclerView.setLayoutManager(layoutManager);
        taskRecyclerView.setAdapter(taskAdapter);
        // The request is asynchronous, so the adapter has to exist before the reply arrives;
        // renderInfo fills it later.
        loadLoverInfo();
        setListeners();
    }

    public final void loadLoverInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The current user fills userId when male and toUserId otherwise, with the target in the
        // other slot; signToday builds the same pair.
        if (UserInfo.getInstance().isMan()) {
            params.put("userId", UserInfo.getInstance().getUserId());
            params.put("toUserId", targetUserId);
        } else {
            params.put("toUserId", UserInfo.getInstance().getUserId());
            params.put("userId", targetUserId);
        }
        params.put("id", loversId);
        // The cast requires the dialog's context to be a LifecycleOwner such as an activity,
        // otherwise it throws ClassCastException.
        NetUtils.postImSimple((LifecycleOwner) getContext(), 79, "guardLovers", params, LoverTaskResponse.class, new ResultCallback<LoverTaskResponse>() {
            @Override
            public void onSuccess(LoverTaskResponse response) {
                renderInfo(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String backMsg) {
                ToastUtil.toastShortMessage(backMsg);
            }
        });
    }

    public final void bindViews() {
        loveDetailsTv = findViewById(R.id.love_details_tv);
        rightHead = findViewById(R.id.right_head);
        rightHeadFrame = findViewById(R.id.right_head_frame);
        leftHead = findViewById(R.id.left_head);
        leftHeadFrame = findViewById(R.id.left_head_frame);
        signIcon = findViewById(R.id.sign_icon);
        signedIv = findViewById(R.id.signed_iv);
        signStatusTv = findViewById(R.id.sign_status_tv);
        signLayout = findViewById(R.id.sign_rl);
        memorialIcon = findViewById(R.id.memorial_icon);
        memorialDayDiff = findViewById(R.id.memorial_day_diff);
        memorialLayout = findViewById(R.id.memorial_rl);
        headLayout = findViewById(R.id.head_cl);
        starIcon = findViewById(R.id.star_icon);
        expireDateTv = findViewById(R.id.expire_date_tv);
        taskRecyclerView = findViewById(R.id.task_rcv);
    }

    public final void setListeners() {
        memorialLayout.setOnClickListener(this::openMemorialDay);
        signLayout.setOnClickListener(this::onSignClicked);
        taskAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void openMemorialDay(View view) {
        MemorialDayActivity.start(getContext(), targetUserId);
    }

    private void onSignClicked(View view) {
        // Checked before clockedToday so a blocked pair gets the unblock prompt instead of a
        // sign-in.
        if (black) {
            showBlacklistDialog(getContext(), CommonUtils.toLong(targetUserId));
            return;
        }
        // clockedToday is set from the loaded info and after a successful signToday.
        if (clockedToday) {
            ToastUtil.toastShortMessage("今天已打卡，明天继续吧");
        } else {
            signToday();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LoverTaskResponse.LoverTask task = taskAdapter.getData().get(position);
        if (black) {
            showBlacklistDialog(getContext(), CommonUtils.toLong(targetUserId));
            return;
        }
        // Without a listener the method returns before any branch, so reward claims are skipped as
        // well as call and gift requests.
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.task_btn) {
            if (UserInfo.getInstance().isMan()) {
                if (task.getUserState() == 0 || task.getUserState() == 1) {//未完成
                    // Only these three ids act while unfinished; other unfinished tasks ignore the
                    // tap.
                    if (task.getTaskId().equals("lovers_video_call_time5") ||
                            task.getTaskId().equals("lovers_video_call_time20")) {
                        //视频连线
                        listener.onVideoCallRequested();
                        dismiss();
                    } else if (task.getTaskId().equals("lovers_first_send_gift")) {
                        listener.onSendGiftRequested();
                        //首次赠送礼物
                        dismiss();
                    }
                } else if (task.getUserState() == 2) {//已完成，未领取
                    claimReward(position, task.getTaskId());
                }
            } else {
                if (task.getToUserState() == 0 || task.getToUserState() == 1) {//未完成
                    if (task.getTaskId().equals("lovers_video_call_time5") ||
                            task.getTaskId().equals("lovers_video_call_time20")) {
                        //视频连线
                        listener.onVideoCallRequested();
                        dismiss();
                    } else if (task.getTaskId().equals("lovers_first_send_gift")) {
                        //首次赠送礼物
                        listener.onSendGiftRequested();
                        dismiss();
                    }
                } else if (task.getToUserState() == 2) {//已完成，未领取
                    claimReward(position, task.getTaskId());
                }
            }

        } else if (view.getId() == R.id.task_sign_btn || view.getId() == R.id.iv_sign_task) {
            // The double-tap guard covers only the sign-in reward views, not task_btn.
            if (DoubleClickUtils.isFastDoubleClick()) {
                return;
            }
            // Uses the shared state rather than the per-user field. Only state 2, the value that
            // makes the adapter show task_sign_btn, sends the claim, so tapping the reward image
            // earlier just shows the toast.
            if (task.getState() != 2) {
                ToastUtil.toastShortMessage("任务还未完成，无法领取");
            } else {
                claimReward(position, task.getTaskId());
            }
        }
    }

    /**
     * Posts the claim and on success marks the row as claimed locally; position must still point
     * at the same task when the reply arrives, because the list is not reloaded in between.
     */
    public final void claimReward(int position, String taskId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loversId", loversId);
        params.put("taskId", taskId);
        NetUtils.postImWithParams((LifecycleOwner) getContext(), 83, "loversTaskRecord", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (UserInfo.getInstance().isMan()) {
                    // State 3 is the value the adapter maps to the collected badges, written to
                    // the field that matches the user's gender as in the adapter.
                    taskAdapter.getData().get(position).setUserState(3);
                } else {
                    taskAdapter.getData().get(position).setToUserState(3);
                }
                // Re-submitting the adapter's own data redraws the rows so the badge change shows.
                taskAdapter.setList(taskAdapter.getData());
                ToastUtil.toastShortMessage("领取成功");
            }

            @Override
            public void onFailure(int code, String backMsg) {
                ToastUtil.toastShortMessage(backMsg);
            }
        });
    }

    public final void renderInfo(LoverTaskResponse response) {
        ImageLoader2.loadCircle(getContext(), leftHead, response.getUserHeadImg());
        ImageLoader2.loadCircle(getContext(), rightHead, response.getToUserHeadImg());
        // Clock states 0 and 3 both count as not signed; any other value marks today as done and
        // sets clockedToday.
        if (response.getClockState() == 3 || response.getClockState() == 0) {//未打卡
            signStatusTv.setText("今日未打卡");
            signedIv.setImageResource(R.mipmap.zentetec_ic_missing_nosign);
            signStatusTv.setTextColor(Color.parseColor("#E4296B"));
        } else {
            signStatusTv.setText("今日甜蜜达成");
            signedIv.setImageResource(R.mipmap.zentetec_ic_missing_signed);
            signStatusTv.setTextColor(Color.parseColor("#919191"));
            clockedToday = true;
        }
        memorialDayDiff.setText(response.getRecentAnniversary());
        // Example: 12 days and 300 closeness give "相恋12天\n300亲密度", in which "300亲密度" is coloured
        // and passed with an extra argument of 12.
        String desc = "相恋" + response.getLoversDay() + "天\n" + response.getCloseNum() + "亲密度";
        loveDetailsTv.setText(ColorTextUtils.setSignalSpanClick(desc, response.getCloseNum() + "亲密度", "#E4296B", 12, null));
        expireDateTv.setText(ColorTextUtils.setSignalSpanClick("守护到期时间:" + response.getExpireTime(), response.getExpireTime(), "#E4296B", null));
        tasks.clear();
        // The sign-in task goes in first so it lands at position 0, the only position where the
        // adapter draws the sign-in progress block.
        if (response.getClockTask() != null) {
            tasks.add(response.getClockTask());
        }
        if (response.getLoversTaskList() != null && !response.getLoversTaskList().isEmpty()) {
            tasks.addAll(response.getLoversTaskList());
        }
        // The adapter is refreshed on every load, so a sign-in task alone or an empty reload
        // replaces the old rows.
        taskAdapter.setList(tasks);
    }

    /**
     * Uses the same endpoint name as loadLoverInfo but request code 81 and no response body. On
     * success only the header changes, so the sign-in row's day count stays as last loaded until
     * the next load.
     */
    public final void signToday() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (UserInfo.getInstance().isMan()) {
            params.put("userId", UserInfo.getInstance().getUserId());
            params.put("toUserId", targetUserId);
        } else {
            params.put("toUserId", UserInfo.getInstance().getUserId());
            params.put("userId", targetUserId);
        }
        params.put("id", loversId);
        NetUtils.postImWithParams((LifecycleOwner) getContext(), 81, "guardLovers", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                signedIv.setImageResource(R.mipmap.zentetec_ic_missing_signed);
                signStatusTv.setText("今日甜蜜达成");
                signStatusTv.setTextColor(Color.parseColor("#919191"));
                clockedToday = true;
                ToastUtil.toastShortMessage("打卡成功");
            }

            @Override
            public void onFailure(int code, String backMsg) {
                ToastUtil.toastShortMessage(backMsg);
            }
        });
    }

    /**
     * The listener is read at tap time, so it can be set or replaced while the popup is open.
     */
    public void setCallback(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the popup is shown, since onCreate sends it in the first request.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setLoversId(String loversId) {
        this.loversId = loversId;
    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at 80% of the screen height, e.g. 1600 px on a 2000 px screen; width may
        // span the whole screen.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    @Override
    public int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void showBlacklistDialog(Context ctx, long targetUserId) {
        // Returns early while a prompt is already open, so repeated taps do not stack dialogs.
        if (deleteDialog != null && deleteDialog.isShow()) {
            return;
        }
        deleteDialog = new DeleteDialog(ctx);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(
                () -> {
                    // Confirming this prompt is the only path in this class that calls
                    // removeFromBlacklist.
                    removeFromBlacklist((LifecycleOwner) ctx, targetUserId);
                }
        );
        new XPopup.Builder(ctx).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();
    }

    /**
     * On success clears the local black flag so the next tap proceeds normally, and removes the
     * user from the chat kit's blacklist; on failure the flag stays set and the message is
     * toasted.
     */
    public void removeFromBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("targetUserId", targetUserId);
        arrayMap.put("likeType", 4);
        // targetUserId is sent as a long here, while the rest of the dialog keeps it as a string.
        NetUtils.postImBaseWithParams(owner, 19, "userLike", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                black = false;
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
            }

            @Override
            public void onFailure(int code, String backMsg) {
                ToastUtil.toastShortMessage(backMsg);
            }
        });
    }

    /**
     * Implemented by the caller; the dialog calls one of these for an unfinished call or gift task
     * and then dismisses itself.
     */
    public interface TaskActionListener {
        void onVideoCallRequested();

        void onSendGiftRequested();
    }
}
