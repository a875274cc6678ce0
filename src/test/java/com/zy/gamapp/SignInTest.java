package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.dialogs.SignInDialog;
import com.zy.gamapp.dialogs.SignInSuccessDialog;
import com.zy.gamapp.helper.DialogTurnHelper;
import com.zy.gamapp.model.responseBean.SignInResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.MoneyData;
import localserver.StoredUser;

/** Job 43: daily tasks and sign-in; today's sign-in pays its diamonds once (a second one is refused), a task done elsewhere pays its reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void signInOnceADayRaisesTheBalance() {
        Activity home = AppDriver.toHome("13900000043", "小签");
        // Home's task ball shows the open daily task and its reward
        AppDriver.waitUntil("the task ball", () -> AppDriver.texts(home.getWindow().getDecorView()).containsAll(java.util.List.of("20钻石", "去完成")));
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        // a recharge paid today elsewhere (job 39) does the daily recharge task
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        money.change(me, "diamond", 60, "充值", 0);
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.task_ll);
        Activity tasks = AppDriver.next();
        AppDriver.waitUntil("the sign-in panel", () -> AppDriver.texts(tasks.getWindow().getDecorView()).contains("签到"));

        AppDriver.click(tasks.getWindow().getDecorView(), "签到");
        AppDriver.waitUntil("today signed", () -> AppDriver.texts(tasks.getWindow().getDecorView()).contains("已签到"));
        assertEquals(70, me.getDiamonds());

        // tapping tomorrow's day signs again: the server refuses a second sign-in today
        AppDriver.dialog().dismiss();
        AppDriver.clickItem(tasks.getWindow().getDecorView(), "第2天");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("今日已签到"));
        assertEquals(70, me.getDiamonds());

        // the recharge task shows as done and pays its reward once
        AppDriver.click(tasks.getWindow().getDecorView(), "领奖励");
        AppDriver.waitUntil("the reward", () -> AppDriver.toastShown("领取成功"));
        assertEquals(90, me.getDiamonds());

        // back on Home (it resumes), the ball of the claimed task is gone
        AppDriver.leaveApp();
        AppDriver.comeBack(home);
        AppDriver.waitUntil("the ball hidden", () -> home.findViewById(R.id.taskBollView).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void successDialogWithoutATaskLetsTheNextDialogGo() {
        // with no task to show and a callback set, the dialog queue still moves on to the next one
        SignInSuccessDialog dialog = new SignInSuccessDialog(RuntimeEnvironment.getApplication());
        dialog.setCallBackListener(new SignInDialog.SignInCallback() {
            @Override
            public void onTaskClaimed(SignInResponse.DaySignTasksBean task, boolean isReissue) {
            }

            @Override
            public void onDismissed(boolean hasClaimed) {
            }
        });
        boolean[] next = {false};
        new DialogTurnHelper.Builder().addInterceptor(dialog).addInterceptor(helper -> next[0] = true).build().proceed();
        dialog.setDaySignTasks(null, true);
        assertTrue(next[0]);
    }
}
