package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;
import localserver.StoredUser;

/** Job 45: the Mine menu's drill entry offers a gift to claim; the drill page shows the level the diamonds spent reached; its upgrade gift is claimed once, a level not reached is refused. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void spentDiamondsReachALevelWhoseGiftIsClaimed() {
        StoredUser other = AppDriver.addUser("13900000461", "对方", 2);
        Activity home = AppDriver.toHome("13900000046", "小钻");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        money.change(me, "diamond", 2000, "充值", 0);
        money.change(me, "diamond", -1500, "送礼物", other.getUserId());

        AppDriver.click(home.getWindow().getDecorView(), "我的");
        // no inviter bound yet: the Mine menu offers to bind an invite code
        AppDriver.waitUntil("the Mine menu", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("绑定邀请码"));
        // the drill entry tells of the unclaimed level 1 gift
        AppDriver.waitUntil("the drill label", () -> "领礼包".contentEquals(((TextView) home.findViewById(R.id.iv_drill_label)).getText()));
        AppDriver.click(home, R.id.ll_drill_entrance);
        Activity drill = AppDriver.next();
        AppDriver.waitUntil("the level 1 gift", () -> AppDriver.texts(drill.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("升级礼包")));

        ((FragmentActivity) drill).getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.iv_gift_get).performClick();
        AppDriver.waitUntil("the gift", () -> AppDriver.toastShown("领取成功"));
        assertEquals(600, me.getDiamonds());

        // level 2 (3000 spent) is not reached: its gift is refused
        String answer = AppDriver.request("", 176, "{\"userId\":\"" + me.getUserId() + "\",\"requestParam\":{\"id\":2}}");
        assertTrue(answer, answer.contains("未达到该等级"));
        assertEquals(600, me.getDiamonds());
    }
}
