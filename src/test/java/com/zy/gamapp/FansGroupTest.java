package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import localserver.Call;
import localserver.LiveData;
import localserver.Reply;
import localserver.StoredUser;

/**
 * Job 29, the fans group: a viewer in an anchor's live room opens her fans group; joining sends
 * the fans light, so with no diamonds it is refused and he stays out; with diamonds it is paid
 * (the anchor earns it) and the group then counts him as its member.
 */
@RunWith(RobolectricTestRunner.class)
public class FansGroupTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void joiningTheFansGroupIsPaidWithTheFansLight() {
        StoredUser anchor = AppDriver.addUser("13900002901", "主播甜甜", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        Activity home = AppDriver.toHome("13900002902", "粉丝小林");
        StoredUser viewer = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        Activity room = AppDriver.toLiveRoom(home, "主播甜甜的直播间");
        AppDriver.waitUntil("the room entered", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("主播甜甜"));

        // the harmless mistake: no diamonds for the fans light
        View panel = openFansGroup(room);
        AppDriver.click(panel, "加入粉丝团（粉丝灯牌）");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("余额不足，请充值"));
        assertTrue(live.fansOf(anchor.getUserId()).isEmpty());

        viewer.setDiamonds(30);
        AppDriver.pause();
        panel = openFansGroup(room);
        AppDriver.click(panel, "加入粉丝团（粉丝灯牌）");
        AppDriver.waitUntil("the join", () -> AppDriver.toastShown("已加入粉丝团"));
        assertEquals(29, viewer.getDiamonds());
        assertEquals(1, anchor.getCrystals());
        assertTrue(live.fansOf(anchor.getUserId()).containsKey(viewer.getUserId()));

        AppDriver.pause();
        View joined = openFansGroup(room);
        AppDriver.waitForText(joined, "成员：1人");
        AppDriver.waitForText(joined, "Lv.1");

        // at the top level every privilege is his, and the server leaves out the empty locked list
        live.fansOf(anchor.getUserId()).get(viewer.getUserId()).setRomantic(live.getRomancePerLevel() * live.getTopFansLevel());
        Function1<Call, Reply> privileges = AppDriver.SERVER.handler("live", 51);
        AppDriver.SERVER.on("live", 51, call -> {
            Reply reply = privileges.invoke(call);
            ((JsonObject) reply.getData()).remove("notList");
            return reply;
        });
        AppDriver.dialog().dismiss();
        AppDriver.pause();
        View top = openFansGroup(room);
        AppDriver.waitForText(top, "权益");
        AppDriver.clickTab(top, "权益");
        AppDriver.waitForText(top, "当前粉丝团权益已全部解锁");
        anchorPhone.close();
    }

    /** Taps 粉丝团 in the room; returns its panel once it shows. */
    private static View openFansGroup(Activity room) {
        AppDriver.click(room.getWindow().getDecorView(), "粉丝团");
        AppDriver.waitUntil("the fans group", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播甜甜的粉丝团"));
        return AppDriver.dialog().getWindow().getDecorView();
    }
}
