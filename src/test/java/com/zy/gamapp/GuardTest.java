package com.zy.gamapp;


import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.zy.gamapp.ui.home.guard.GuardListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 13: on the profile of a woman he is close to, a man opens a guard with diamonds; without
 * enough of them he is refused, with them she shows in his guard list; her invitation to guard her reaches his
 * conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void guardIsPaidWithDiamondsAndListed() {
        StoredUser her = AppDriver.addUser("13900000131", "月光", 2);
        Activity home = AppDriver.toHome("13900000013", "阿星");
        StoredUser me = AppDriver.SERVER.getStore().getUsers().values().stream().filter(u -> u.getPhone().equals("13900000013")).findFirst().get();
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        // the operator's published price of a 7-day guard, and the closeness their chats raised
        JsonObject week = new JsonObject();
        week.addProperty("days", 7);
        week.addProperty("diamond", 520);
        week.addProperty("quartz", 260);
        data.getLoversConfig().add("1", week);
        data.addCloseness(me.getUserId(), her.getUserId(), 12);

        Activity profile = openGuardDialog(home, "月光");
        Dialog apply = AppDriver.dialog();
        AppDriver.click(apply.getWindow().getDecorView(), "守护她");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("钻石不足"));

        me.setDiamonds(1000); // as a recharge would
        AppDriver.idleFor(600);
        AppDriver.click(apply.getWindow().getDecorView(), "守护她");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the guard opened", () -> me.getDiamonds() == 480 && her.getCrystals() == 260);

        GuardListActivity.start(profile);
        Activity guards = AppDriver.next();
        AppDriver.waitUntil("her in my guard list", () -> AppDriver.texts(guards.getWindow().getDecorView()).contains("月光"));

        // she invites him to guard her from his profile; the invitation reaches his conversations
        Activity herHome = AppDriver.switchUser(guards, "13900000131", "月光");
        Activity his = openGuardDialog(herHome, "阿星");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "邀请他守护");
        AppDriver.waitUntil("the invitation sent", () -> AppDriver.toastShown("邀请成功"));
        Activity myHome = AppDriver.switchUser(his, "13900000013", "阿星");
        AppDriver.click(myHome.getWindow().getDecorView(), "消息");
        AppDriver.waitForText(myHome.getWindow().getDecorView(), "[邀请你守护]");
    }

    /** From Home's feed to the named user's profile, whose guard entry opens the guard dialog (its prices loaded). */
    private static Activity openGuardDialog(Activity home, String name) {
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains(name));
        AppDriver.clickItem(home.getWindow().getDecorView(), name);
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("the guard entry", () -> profile.findViewById(R.id.be_couple_iv).isShown());
        AppDriver.click(profile, R.id.be_couple_iv);
        AppDriver.idleFor(600);
        return profile;
    }
}
