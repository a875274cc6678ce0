/*
 * Centered popup that announces a sign-in reward. Callers fill its public fields through chained
 * setters before it is shown. onCreate binds the views, applies those fields once and wires the
 * three buttons, so later setter calls do not change views that are already built. A non-empty
 * reward list switches the body from the single icon-and-name layout to a row of reward items
 * joined by "+" signs. setDaySignTasks fills the fields from a day-task bean, then either shows
 * the popup through XPopup or skips it, and both paths let the attached turn helper move on to the
 * next dialog.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.SignInSuccessDialogBing;
import com.zy.gamapp.helper.DialogTurnHelper;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.mine.vip.BuyVipActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SignInSuccessDialog extends BaseCenterPopWindow<SignInSuccessDialogBing, String> {
    public ImageView closeIv;
    /**
     * Passed straight to closeIv.setVisibility at the end of initView, so it takes View.VISIBLE,
     * INVISIBLE or GONE; the default keeps the close button shown.
     */
    public int closeVisibility = View.VISIBLE;
    public ImageView rewardIconIv;
    public TextView rewardNameTv;
    public TextView signDayTv;
    public TextView extTv;
    public TextView taskBtn;
    /**
     * Set by setDaySignTasks; a null value means there is nothing to show, which showIfReady
     * treats as a skip.
     */
    public SignInResponse.DaySignTasksBean daySignTasks;
    public SignInSuccessListener listener;
    public ImageView titleIv;

    public CharSequence congratulationsText;
    public String rewardName;
    public String taskBtnText;

    public CharSequence signDayText;
    public CharSequence extText; // 额外提示
    public List<SignInResponse.SignInRewardBean> rewardList;
    public TextView congratulationsTv;
    /**
     * Handed unchanged to ImageLoader2.loadImageOverrideSize and skipped when null;
     * setDaySignTasks stores the task icon here.
     */
    public Object rewardIcon;
    /**
     * Only values above zero replace the title image, so 0 leaves the layout's own image.
     */
    public int titleResId;
    /**
     * Receives onDismissed(true) on each dismissal, and onSkipped when setDaySignTasks has no task
     * to show.
     */
    public SignInDialog.SignInCallback callback;
    /**
     * Becomes true once the popup is shown or reported as skipped and is never reset, so onSkipped
     * fires at most once per instance.
     */
    public boolean shown;

    public SignInSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Order matters: bindViews fills the view fields that initView and bindClickListeners
        // dereference.
        bindViews();
        initView();
        bindClickListeners();

    }

    public final void bindClickListeners() {
        closeIv.setOnClickListener(this::onCloseClick);
        taskBtn.setOnClickListener(this::onTaskBtnClick);
        // The extra-hint line doubles as the VIP button; when extText is empty initView hides it,
        // so it cannot be tapped.
        extTv.setOnClickListener(this::onBuyVipBtnClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
    private void onTaskBtnClick(View view) {
        // The listener runs first and the popup then dismisses in any case, so a listener that
        // declines to navigate still closes it.
        if (listener != null) {
            listener.onDailyTaskClick();
        }
        dismiss();
    }

    private void onBuyVipBtnClick(View view) {
        if (listener != null) {
            listener.onBuyVipClick();
        }
        dismiss();
    }

    public final void bindViews() {
        closeIv = findViewById(R.id.close_iv);
        rewardIconIv = findViewById(R.id.reward_icon_iv);
        rewardNameTv = findViewById(R.id.reward_name_tv);
        signDayTv = findViewById(R.id.sign_day_tv);
        extTv = findViewById(R.id.ext_tv);
        taskBtn = findViewById(R.id.task_btn);
        congratulationsTv = findViewById(R.id.congratulations_tv);
        titleIv = findViewById(R.id.title_iv);
    }

    public final void initView() {
        // Texts follow one rule: a non-empty value is shown, an empty or null one hides its view,
        // except the task button, which keeps the layout's text.
        if (!TextUtils.isEmpty(rewardName)) {
            rewardNameTv.setText(rewardName);
        } else {
            rewardNameTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taskBtnText)) {
            taskBtn.setText(taskBtnText);
        }

        if (!TextUtils.isEmpty(signDayText)) {
            signDayTv.setText(signDayText);
        } else {
            signDayTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(extText)) {
            extTv.setText(extText);
        } else {
            extTv.setVisibility(View.GONE);
        }

        if (titleResId > 0) {
            titleIv.setImageResource(titleResId);
        }
        if (rewardIcon != null) {
            ImageLoader2.loadImageOverrideSize(getContext(), rewardIconIv, rewardIcon);
        }

        if (!TextUtils.isEmpty(congratulationsText)) {
            congratulationsTv.setVisibility(VISIBLE);
            congratulationsTv.setText(congratulationsText);
        } else {
            congratulationsTv.setVisibility(View.GONE);
        }



        // Example: a list of three rewards hides singleView and fills listView; a null or empty
        // list leaves the single icon-and-name layout visible.
        if (rewardList != null && !rewardList.isEmpty()) {
            dataBinding.listView.setVisibility(View.VISIBLE);
            dataBinding.singleView.setVisibility(View.GONE);
            addRewardViews();
        } else {
            dataBinding.listView.setVisibility(View.GONE);
            dataBinding.singleView.setVisibility(View.VISIBLE);
        }

        closeIv.setVisibility(closeVisibility);
    }

    public final void addRewardViews() {
        // Each call appends to whatever listView already holds; three rewards give reward, +,
        // reward, +, reward, five children in all.
        for (int i = 0; i < rewardList.size(); i++) {
            View view = createRewardView(rewardList.get(i));
            dataBinding.listView.addView(view);

            // 添加 "+" 符号
            if (i < rewardList.size() - 1) {
                TextView plusView = createPlusView();
                dataBinding.listView.addView(plusView);
            }
        }
    }


    public final TextView createPlusView() {
        TextView plusView = new TextView(getContext());
        plusView.setText("+");
        plusView.setTextColor(Color.parseColor("#FF6F8F"));
        // dp2px returns pixels, so the size is set in pixel units.
        plusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(getContext(), 24));

        // 设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The same 5dp is applied on both sides, so each "+" puts 10dp of margin plus its own
        // width between neighbouring rewards.
        params.leftMargin = AutoSizeUtils.dp2px(getContext(), 5); // 左右间距 5dp
        params.rightMargin = AutoSizeUtils.dp2px(getContext(), 5);
        plusView.setGravity(Gravity.CENTER);
        plusView.setLayoutParams(params);

        return plusView;
    }

    public final View createRewardView(SignInResponse.SignInRewardBean reward) {
        // With a null parent the root's layout_ attributes become no LayoutParams, so the
        // container's addView supplies default parameters.
        View rewardView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_sign_success_reward, null);

        ImageView ivIcon = rewardView.findViewById(R.id.ivIcon);
        TextView tvTag = rewardView.findViewById(R.id.tvTag);

        // 设置图标
        ImageLoader2.loadImage(getContext() ,ivIcon,reward.getImgUrl());

        // A reward without a name shows only its icon.
        if (TextUtils.isEmpty(reward.getName())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag .setText(reward.getName());
            tvTag.setVisibility(View.VISIBLE);
        }

        return rewardView;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sign_in_success;
    }

    public SignInSuccessDialog setExtText(CharSequence extText) {
        this.extText = extText;
        return this;
    }

    public SignInSuccessDialog setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    /** The task's title goes on the sign-day line. */
    public SignInSuccessDialog setRewardTitle(String rewardTitle) {
        this.signDayText = rewardTitle;
        return this;
    }

    public SignInSuccessDialog setCloseVisibility(int closeVisibility) {
        this.closeVisibility = closeVisibility;
        return this;
    }

    public SignInSuccessDialog setTaskBtnText(String taskBtnText) {
        this.taskBtnText = taskBtnText;
        return this;
    }


    public SignInSuccessDialog setActionListener(SignInSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public SignInSuccessDialog setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    // 参数不生效
    public SignInSuccessDialog setRewardType(int type) {
        return this;
    }


    public void setCallBackListener(SignInDialog.SignInCallback callback) {
        this.callback = callback;
    }


    public SignInSuccessDialog setRewardIcon(Object rewardIcon) {
        this.rewardIcon = rewardIcon;
        return this;
    }


    public SignInSuccessDialog setSignDayText(CharSequence signDayText) {
        this.signDayText = signDayText;
        return this;
    }

    public SignInSuccessDialog setCongratulationsText(CharSequence congratulationsText) {
        this.congratulationsText = congratulationsText;
        return this;
    }


    public SignInSuccessDialog setRewardList(List<SignInResponse.SignInRewardBean> rewardList) {
        this.rewardList = rewardList;
        return this;
    }

    /**
     * Every dismiss path, whether close, task button or VIP button, runs doAfterDismiss, then
     * reports to the callback, then lets the helper move on to the next dialog. A second call
     * while dismissing does nothing.
     */
    @Override
    public void dismiss() {
        // Checking Dismiss as well as Dismissing also makes calls after the popup has fully closed
        // do nothing.
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        super.dismiss();
        doAfterDismiss();
        if (callback != null) {
            callback.onDismissed(true);
        }
        // With no helper attached, only the callback learns of the dismissal.
        if (getHelper() != null) {
            getHelper().proceed();
        }

    }

    @Override
    public void attachHelper(@NotNull DialogTurnHelper helper) {
        super.attachHelper(helper);
    }

    /**
     * Needs a helper attached beforehand: with none, a non-null task neither shows the popup nor
     * advances the queue.
     */
    public void setDaySignTasks(SignInResponse.DaySignTasksBean daySignTasks, boolean isMan) {
        this.daySignTasks = daySignTasks;
        // A null task leaves icon, name and sign-day text as previously set.
        if (daySignTasks != null) {
            setRewardIcon(daySignTasks.getTaskIcon());
            setRewardName(daySignTasks.getUserNote());
            setSignDayText(daySignTasks.getTaskName());
        }

        // The VIP hint is added only when isMan is false while UserInfo reports true; otherwise
        // extText keeps any earlier value.
        if (!isMan && UserInfo.getInstance().isMan()) {
            setExtText("会员每天可获得免费视频机会");
        }

        // This replaces any listener passed to setActionListener before this call.
        this.listener = new SignInSuccessListener() {
            @Override
            public void onDailyTaskClick() {
                // When the check fails no activity starts, yet the task button still dismisses the
                // popup afterwards.
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                DailyTaskActivity.start(getContext());
            }

            @Override
            public void onBuyVipClick() {
                getContext().startActivity(BuyVipActivity.newIntent(getContext()));
            }
        };

        showIfReady();

        // Task present and shown: nothing proceeds here, and the helper waits for dismiss. Task
        // null: onSkipped fires if a callback exists, and the helper proceeds.
        if (!shown || daySignTasks == null) {
            if (getHelper() != null) {
                getHelper().proceed();
            }
        }
    }

    public final void showIfReady() {
        // The popup is shown only when there is a task and a helper and it is not already on
        // screen; the navigation bar is black while it is up.
        if (daySignTasks != null && getHelper() != null && !isShow()) {
            new XPopup.Builder(getContext()).navigationBarColor(Color.BLACK).asCustom(this).show();
            shown = true;
        } else if (!shown && daySignTasks == null) {
            if (callback != null) {
                shown = true;
                callback.onSkipped();
            }
        }
    }



    /**
     * setDaySignTasks installs its own implementation, and setActionListener can supply another;
     * each method runs before the popup dismisses itself.
     */
    public interface SignInSuccessListener {
        void onDailyTaskClick(); // 去完成任务按钮点击

        void onBuyVipClick(); // 立即开通

    }

}
