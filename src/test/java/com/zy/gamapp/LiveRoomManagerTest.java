package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 28, the anchor's side: she goes live from the party tab's live page and says a message; a
 * viewer muted in her room cannot speak; she lifts the mute from the room's manager dialog (its
 * 禁言 page), and then his message goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anchorGoesLiveAndLiftsAMuteFromTheManagerDialog() {
        StoredUser viewer = AppDriver.addUser("13900002812", "观众阿杰", 1);
        Activity anchor = AppDriver.goLive(AppDriver.toHome("13900002811", "主播小雅"));
        long anchorId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        AppDriver.type(anchor, R.id.etMessage, "欢迎来到直播间");
        AppDriver.click(anchor.getWindow().getDecorView(), "发送");
        AppDriver.waitUntil("the anchor's message", () -> AppDriver.texts(anchor.getWindow().getDecorView()).stream().anyMatch(l -> l.endsWith(": 欢迎来到直播间")));
        assertTrue(live.getRooms().containsKey(anchorId));

        // the viewer, on his own phone, is in the room but was muted there
        String liveId = String.valueOf(live.getRooms().get(anchorId).getLiveId());
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + viewer.getUserId() + "\"}");
        live.bansOf(anchorId).put(viewer.getUserId(), 0L);
        String say = "{\"requestParam\":{\"content\":\"主播好\",\"liveId\":\"" + liveId + "\"},\"userId\":\"" + viewer.getUserId() + "\"}";
        assertTrue(AppDriver.request("live", 9, say).contains("您已被禁言"));

        AppDriver.click(anchor.getWindow().getDecorView(), "房管");
        View manager = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(manager, "我的房管(0/5)");
        AppDriver.clickTab(manager, "禁言");
        AppDriver.waitForText(manager, "观众阿杰");
        AppDriver.click(manager, "移除");
        AppDriver.waitUntil("the row removed", () -> !AppDriver.texts(manager).contains("观众阿杰"));
        assertEquals(0, live.bansOf(anchorId).size());
        assertTrue(AppDriver.request("live", 9, say).contains("\"resultCode\":0"));
    }
}
