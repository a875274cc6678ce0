/*
 * Popup that lists daily sign-in tasks in a grid, shows how many days have been signed, and lets
 * the user claim the first unclaimed task through a callback. It works with a DialogTurnHelper:
 * the popup only appears once both tasks and a helper are present, which is why both showWithTasks
 * and attachHelper call tryShow. Flags record whether the popup was shown and whether a task was
 * claimed. dismiss uses them to notify the callback, advance the helper and report a skip. The
 * code treats status 4 as unclaimed and status 5 as a day already signed.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.SignInDataBing;
import com.zy.gamapp.helper.DialogTurnHelper;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.ui.adapter.SignInAdapter;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SignInDialog extends BaseCenterPopWindow<SignInDataBing, SignInResponse.DaySignTasksBean> {
    public SignInAdapter adapter;
    public List<SignInResponse.DaySignTasksBean> tasks;
    /**
     * claimed becomes true only after the get button hands a task to the callback. shown becomes
     * true only when tryShow actually opens the popup.
     */
    public boolean claimed;
    public boolean hasUnclaimed;
    public boolean shown;
    public boolean isReissue;
    public SignInCallback callback;

    public interface SignInCallback {
        void onTaskClaimed(SignInResponse.DaySignTasksBean task, boolean isReissue);
        void onDismissed(boolean hasClaimed);
        default void onSkipped() {
        }
    }

    public SignInDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialogs_sign_in;
    }

    /**
     * Lets the popup grow to the full screen width.
     */
    @Override
    public int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 1.0);
    }

    /**
     * tryShow may not open the popup, for example when no task has status 4 or no helper is
     * attached yet. In that case the helper is advanced if present and onSkipped fires
     * immediately, because dismiss will never run to do so.
     */
    public void showWithTasks(List<SignInResponse.DaySignTasksBean> tasks, boolean isReissue) {
        this.tasks = tasks;
        this.isReissue = isReissue;
        tryShow();
        if (!shown && getHelper() != null) {
            getHelper().proceed();
        }
        if (!shown && callback != null) {
            callback.onSkipped();
        }
    }

    // Shows the popup when an unclaimed task exists and records today's show count
    public final void tryShow() {
        if (tasks == null || getHelper() == null) return;
        for (SignInResponse.DaySignTasksBean task : tasks) {
            // The isShow check stops a later tryShow call, such as the one from attachHelper, from
            // opening the popup again while it is showing. Only the first matching task triggers
            // the show, because the method returns right after it.
            if (task.getStatus() == 4 && !isShow()) {
                // The per-user counter restarts each day. If the stored time is not today, the
                // counter is reset to 0 before being incremented. For example, a user shown the
                // popup twice yesterday has 1 stored after the first show today. The time stamp is
                // rewritten on every show.
                int showNum = SPUtils.getInstance().getInt("sp_sign_in_show_num" + UserInfo.getInstance().getUserId(), 0);
                if (!TimeUtils.isToday(SPUtils.getInstance().getLong("sp_sign_in_show_time" + UserInfo.getInstance().getUserId(), 0))) {
                    SPUtils.getInstance().put("sp_sign_in_show_num" + UserInfo.getInstance().getUserId(), 0);
                    showNum = 0;
                }
                LogUtils.e("showNum==" + showNum);
                SPUtils.getInstance().put("sp_sign_in_show_num" + UserInfo.getInstance().getUserId(), showNum + 1);
                SPUtils.getInstance().put("sp_sign_in_show_time" + UserInfo.getInstance().getUserId(), System.currentTimeMillis());
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .asCustom(this)
                        .show();
                shown = true;
                return;
            }
        }
    }

    @Override
    public void attachHelper(@NotNull DialogTurnHelper helper) {
        super.attachHelper(helper);
        tryShow();
    }

    public void setCallBackListener(SignInCallback callback) {
        this.callback = callback;
    }

    public void setTasksWithCallback(List<SignInResponse.DaySignTasksBean> tasks, SignInCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // This status guard ensures that repeated dismiss calls, such as a close tap during the
        // closing animation, run the callbacks and the helper proceed only once.
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        super.dismiss();
        // onDismissed always comes before the helper advances. onSkipped follows only when the
        // popup was actually shown and nothing was claimed, so a claim never reports a skip.
        if (callback != null) {
            callback.onDismissed(claimed);
        }
        if (getHelper() != null) {
            getHelper().proceed();
        }
        if (shown && !claimed && callback != null) {
            callback.onSkipped();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.ivClose.setOnClickListener(v -> dismiss());
        // The grid has four columns, with the item at position 6 spanning two. Positions 0 to 3
        // fill the first row; 4, 5 and the double-width 6 fill the second, giving seven day slots.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6){
                    return 2;
                }
                return 1;
            }
        });
        dataBinding.rcvSingIn.setLayoutManager(gridLayoutManager);
        adapter = new SignInAdapter();
        dataBinding.rcvSingIn.setAdapter(adapter);
        dataBinding.rcvSingIn.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 7dp left gap, including the one that starts
                // the second row.
                if (parent.getChildAdapterPosition(view) != 0) outRect.left = AutoSizeUtils.dp2px(getContext(),7);
            }
        });

        if (tasks != null && tasks.size() > 0) {
            adapter.setList(tasks);
            // days counts status 5 tasks, and hasUnclaimed is set if any task has status 4. With
            // no tasks, both keep their defaults and the get button keeps its layout text.
            int days = 0;
            for (SignInResponse.DaySignTasksBean task : tasks) {
                if (task.getStatus() == 5) days++;
                if (task.getStatus() == 4) hasUnclaimed = true;
            }
            SpannableStringBuilder stringBuilder = ColorTextUtils.setStrSpanClick("您已累计签到 " + days + " 天啦！", days + "", getResources().getColor(R.color.sign_span_txt), getResources().getColor(R.color.sign_span_bg), null);
            dataBinding.tvDay.setText(stringBuilder);
            // With nothing to claim, the button switches to its selected, signed-in look, and the
            // click handler below only shows a toast.
            if (!hasUnclaimed){
                dataBinding.tvGet.setText("已签到");
                dataBinding.tvGet.setTextColor(Color.WHITE);
                dataBinding.tvGet.setSelected(true);
            }
        }
        dataBinding.tvGet.setOnClickListener(v -> {
            if (!hasUnclaimed) {
                ToastUtil.toastShortMessage("已签到");
                return;
            }
            // Without a callback, the tap does nothing and the popup stays open. With one, only
            // the first status 4 task is claimed. claimed is set before dismiss, so onDismissed
            // receives true and no skip is reported.
            if (callback != null) {
                for (SignInResponse.DaySignTasksBean task : tasks) {
                    if (task.getStatus() == 4) {
                        callback.onTaskClaimed(task, isReissue);
                        PointReporter.instance.recordSimpleResultEvent("reg_sign_reg_poup_click");
                        break;
                    }
                }
                claimed = true;
                dismiss();
            }
        });
        PointReporter.instance.recordSimpleEvent("reg_sign_reg_poup_show");
    }
}
