/*
 * Seeds the server's money ledger for the signed-in user through MoneyData.change, then opens the
 * level screen and checks both tabs. The rich tab counts only diamonds given away, and the charm
 * tab counts crystals received. The shown totals and the amounts left to the next level therefore
 * follow from these ledger entries alone.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.level.LevelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;
import localserver.StoredUser;

/** Job 45: the level pages show the rich level from the diamonds spent and the charm level from the crystals received. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void levelsComeFromWhatWasSpentAndReceived() {
        StoredUser other = AppDriver.addUser("13900000451", "对方", 2);
        Activity home = AppDriver.toHome("13900000045", "小级");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // a recharge is no spending: only the 350 diamonds given away count (level 2 starts at 300, level 3 at 600)
        money.change(me, "diamond", 1000, "充值", 0);
        money.change(me, "diamond", -350, "送礼物", other.getUserId());
        // Received crystals are credited with the sender's id, just as the gift spending names its
        // receiver.
        money.change(me, "crystal", 120, "收到礼物", other.getUserId());

        Activity level = AppDriver.start(LevelActivity.createIntent(home, 0));
        // Worked number: 350 diamonds spent against the next threshold of 600 leaves 600 − 350 =
        // 250.
        AppDriver.waitUntil("the levels", () -> AppDriver.texts(level.getWindow().getDecorView()).contains("距离升级还差：250"));
        AppDriver.waitUntil("the shown 350", () -> ((TextView) level.findViewById(R.id.rich_num_tv)).getText().toString().equals("350"));
        assertTrue(AppDriver.texts(level.getWindow().getDecorView()).contains("Lv 3"));
        AppDriver.click(level.getWindow().getDecorView(), "魅力等级");
        // The charm tab is reached by its label, and both its values are awaited because they
        // appear after the tap.
        AppDriver.waitUntil("the charm level", () -> AppDriver.texts(level.getWindow().getDecorView()).contains("距离升级还差：180"));
        AppDriver.waitUntil("the shown 120", () -> ((TextView) level.findViewById(R.id.charm_num_tv)).getText().toString().equals("120"));
    }
}
