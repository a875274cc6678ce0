/*
 * Puts a block relation from the logged-in user to a seeded user straight into the server's
 * ProfilesData, then opens the blacklist from settings. The test expects the blocked nickname on
 * the list, taps 移除, checks the confirm dialog's text and confirms. It then waits separately for
 * the server relation to disappear and for the list to drop the name. The server change and the
 * screen refresh are checked independently.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.Relation;
import localserver.StoredUser;

/** Job 48: the blacklist from the settings shows whom I blocked and unblocks them on the server. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void blacklistUnblocksAUser() {
        StoredUser blocked = AppDriver.addUser("13900004804", "被拉黑的人", 2);
        Activity home = AppDriver.toHome("13900004803", "拉黑者");
        ProfilesData data = AppDriver.server().getStore().part(ProfilesData.class, ProfilesData::new);
        // The logged-in user's id comes from UserInfo, which login filled in, and is parsed to a
        // long for the relation.
        long me = Long.parseLong(UserInfo.getInstance().getUserId());
        // Added after login but before the blacklist opens, so the list's request already finds
        // the relation; the current time is its timestamp.
        data.getBlocks().add(new Relation(me, blocked.getUserId(), System.currentTimeMillis()));
        Activity settings = AppDriver.fromMine(home, "设置");
        AppDriver.click(settings.getWindow().getDecorView(), "黑名单");
        Activity blacklist = AppDriver.next();
        AppDriver.waitUntil("the blocked user", () -> AppDriver.texts(blacklist.getWindow().getDecorView()).contains("被拉黑的人"));
        AppDriver.idleFor(1000);
        AppDriver.click(blacklist.getWindow().getDecorView(), "移除");
        Dialog confirm = AppDriver.dialog();
        // Confirms the dialog is the removal prompt before its confirm button is tapped.
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("是否移出黑名单"));
        AppDriver.idleFor(1000);
        AppDriver.click(confirm.getWindow().getDecorView(), "确认");
        // blocks() turns false once the server has removed the pair.
        AppDriver.waitUntil("the unblock on the server", () -> !data.blocks(me, blocked.getUserId()));
        // Matches whole text entries exactly, so the name counts as gone only when no text equals
        // it.
        AppDriver.waitUntil("the user off the list", () -> AppDriver.texts(blacklist.getWindow().getDecorView()).stream().noneMatch("被拉黑的人"::equals));
    }
}
