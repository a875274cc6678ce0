/*
 * Drives the playmate upgrade of an already bound relation through the app, as two users signed in
 * one after the other in one process. The relation is seeded on the server with bindAffinity
 * rather than made in the app. He opens it from the chat's gift panel, goes through 升级为玩伴 and 去升级
 * to the invitation, picks 玩伴 and the 同心锁 keepsake, and sends it. After switchUser signs her in,
 * she accepts from her relations dialog. The test then reads the server's ProfilesData to check
 * both the old relation and the new playmate one.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.Affinity;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 14, the playmate upgrade: a relation's space offers 升级为玩伴; the invitation it sends names the
 * relation (its wbId) and pays the keepsake; once she accepts, the pair are playmates and the relation
 * it upgraded has left the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AffinityUpgradeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aBoundRelationIsUpgradedToPlaymates() {
        StoredUser her = AppDriver.addUser("13900000144", "星河", 2);
        her.setRealNameAuthPassed(true);
        Activity home = AppDriver.toHome("13900000018", "小亮");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(100);
        // the pair already bound as 知己
        Affinity bound = AppDriver.bindAffinity(me, her);
        // Taken before the app acts; only the final wait's condition reads it, to find the
        // playmate relation.
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);

        Activity chat = AppDriver.sayHiFromFeed(home, "星河");
        View mine = AppDriver.relationsFromChat(chat);
        AppDriver.click(mine, "亲密关系");
        AppDriver.waitForText(mine, "星河");
        AppDriver.clickItem(mine, "星河");
        AppDriver.waitUntil("the relation space", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("升级为玩伴"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "升级为玩伴");
        AppDriver.waitUntil("the upgrade's introduction", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("去升级"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "去升级");
        AppDriver.waitUntil("the invitation", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("玩伴", "同心锁")));
        View invite = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.click(invite, "玩伴");
        AppDriver.clickItem(invite, "同心锁");
        AppDriver.click(invite, "发送邀请");
        AppDriver.waitUntil("the invitation sent", () -> AppDriver.toastShown("邀请成功"));
        // 100 less 10 for the hi and 52 for the keepsake leaves 38, so both payments were taken.
        assertEquals(38, me.getDiamonds());

        Activity herHome = AppDriver.switchUser(chat, "13900000144", "星河");
        View herRoot = herHome.getWindow().getDecorView();
        AppDriver.click(herRoot, "消息");
        AppDriver.waitForText(herRoot, "你好，很高兴认识你");
        AppDriver.clickItem(herRoot, "你好，很高兴认识你");
        View hers = AppDriver.relationsFromChat(AppDriver.next());
        AppDriver.waitUntil("the dot of a waiting invitation", () -> hers.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        // 600 ms on the app's clock, so this tap is not dropped as coming too soon after the last
        // one.
        AppDriver.idleFor(600);
        hers.findViewById(R.id.iv_broad_apply).performClick();
        AppDriver.waitUntil("the invitation", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小亮"));
        AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_accept).performClick();
        // Both must hold in one check: the bound relation has moved to state 5, and a state-1
        // relation of subType 4 names its id as the one it upgrades.
        AppDriver.waitUntil("the pair playmates in place of the relation", () -> bound.getState() == 5
                && data.getAffinities().stream().anyMatch(a -> a.getSubType() == 4 && a.getState() == 1 && a.getUpgrades() == bound.getId()));
    }
}
