package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LiveData;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 28, the more menu of a user's card in the anchor's room: the anchor opens a viewer's card
 * from his message and mutes him (his messages are refused), makes him a room manager, and
 * blocks him (he is put out of her room and cannot come back). A tall screen shows the whole menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveUserMenuTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anchorMutesPromotesAndBlocksAViewerFromHisCard() {
        StoredUser viewer = AppDriver.addUser("13900002822", "观众小林", 1);
        Activity anchor = AppDriver.goLive(AppDriver.toHome("13900002821", "主播阿珍"));
        String anchorId = UserInfo.getInstance().getUserId();
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        String liveId = String.valueOf(live.getRooms().get(Long.valueOf(anchorId)).getLiveId());
        String enter = "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + viewer.getUserId() + "\"}";
        AppDriver.request("live", 1, enter);
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(viewer.getUserId()));
        phone.run(() -> {
            V2TIMManager.getInstance().joinGroup(anchorId, "", null);
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("主播好"), null, anchorId, 0, false, null, null);
        });
        AppDriver.waitUntil("his message in her room", () -> AppDriver.texts(anchor.getWindow().getDecorView()).stream().anyMatch(l -> l.endsWith(": 主播好")));
        String say = "{\"requestParam\":{\"content\":\"还在吗\",\"liveId\":\"" + liveId + "\"},\"userId\":\"" + viewer.getUserId() + "\"}";

        View menu = openMenu(anchor, viewer, "禁言");
        AppDriver.click(menu, "禁言");
        confirm();
        AppDriver.waitUntil("the mute", () -> live.bansOf(Long.parseLong(anchorId)).containsKey(viewer.getUserId()) && AppDriver.toastShown("禁言成功"));
        assertTrue(AppDriver.request("live", 9, say).contains("您已被禁言"));

        AppDriver.click(openMenu(anchor, viewer, "取消禁言"), "设为房管");
        AppDriver.waitUntil("the room manager", () -> live.managersOf(Long.parseLong(anchorId)).contains(viewer.getUserId()) && AppDriver.toastShown("该用户已被设置为房管"));

        AppDriver.click(openMenu(anchor, viewer, "撤销房管"), "拉黑");
        confirm();
        ProfilesData profiles = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        AppDriver.waitUntil("the block", () -> profiles.blocks(Long.parseLong(anchorId), viewer.getUserId()) && AppDriver.toastShown("拉黑成功"));
        assertTrue(AppDriver.request("live", 9, say).contains("请先进入直播间"));
        assertTrue(AppDriver.request("live", 1, enter).contains("您已被主播拉黑"));
        phone.close();
    }

    /** Confirms the question shown, a moment after the last tap (the confirm ignores a tap within a second of another) */
    static void confirm() {
        AppDriver.waitUntil("the question", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.pause();
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
    }

    /** Taps the viewer's message line, then his card's more button; returns the menu once it shows the item */
    static View openMenu(Activity room, StoredUser user, String item) {
        AppDriver.pause();
        LinearLayout lines = room.findViewById(R.id.llMessages);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = (TextView) lines.getChildAt(i);
            if (line.getText().toString().endsWith(": 主播好")) line.performClick();
        }
        AppDriver.waitUntil("his card", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("ID:" + user.getUserId()));
        AppDriver.pause();
        AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_more).performClick();
        AppDriver.waitUntil("the menu", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(item));
        return AppDriver.dialog().getWindow().getDecorView();
    }
}
