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

import localserver.FansMember;
import localserver.LiveData;
import localserver.LiveLink;
import localserver.StoredUser;

/**
 * Job 28, link mic: a viewer in the anchor's room asks for the mic before she opened it and is
 * refused; the anchor's link button asks for a link style (the second is not offered yet), opens
 * link mic for her fans with the first; the viewer applies once in her fans group, the anchor sees him among the applicants and takes
 * him on the mic, then cuts him off from the mic list, which comes back with him to invite again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLinkMicTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void viewerAppliesAnchorTakesHimOnTheMicAndEndsIt() {
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002851", "主播小雪"));
        String anchorId = UserInfo.getInstance().getUserId();
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        StoredUser viewer = AppDriver.addUser("13900002852", "观众小林", 1);
        String asViewer = "\"userId\":\"" + viewer.getUserId() + "\"}";
        AppDriver.request("live", 1, "{\"liveReq\":{\"anchorUserId\":\"" + anchorId + "\",\"joinType\":2}," + asViewer);
        String apply = "{\"requestParam\":{\"toUserId\":\"" + anchorId + "\",\"liveId\":\"" + anchorId + "\"}," + asViewer;
        assertTrue(AppDriver.request("live", 75, apply).contains("主播暂未开启连麦"));

        AppDriver.click(room.getWindow().getDecorView(), "连麦");
        View styles = AppDriver.dialog().getWindow().getDecorView();
        styles.findViewById(R.id.iv_link2).performClick();
        AppDriver.waitUntil("the second style refused", () -> AppDriver.toastShown("敬请期待"));
        styles.findViewById(R.id.iv_link1).performClick();
        AppDriver.click(styles, "开启连线");
        AppDriver.waitUntil("link mic open", () -> AppDriver.toastShown("连麦已开启"));

        // link mic opens for her fans only, so he joins her fans group first
        assertTrue(AppDriver.request("live", 75, apply).contains("加入粉丝团后才能申请连麦"));
        live.fansOf(Long.parseLong(anchorId)).put(viewer.getUserId(), new FansMember(viewer.getUserId(), System.currentTimeMillis()));
        assertTrue(AppDriver.request("live", 75, apply).contains("\"resultCode\":0"));
        LiveLink link = live.getLinks().get(0);
        AppDriver.click(room.getWindow().getDecorView(), "连麦");
        AppDriver.waitUntil("the applicant listed", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("已申请的观众(1)"));
        AppDriver.tapRowChild(AppDriver.dialog().getWindow().getDecorView(), "观众小林", R.id.tvLink);
        AppDriver.waitUntil("him on the mic", () -> AppDriver.toastShown("已接通观众小林") && link.getState() == 1);

        AppDriver.click(room.getWindow().getDecorView(), "连麦");
        AppDriver.waitUntil("the mic list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("连麦观众"));
        View lists = AppDriver.dialog().getWindow().getDecorView();
        lists.findViewById(R.id.tvTitle2).performClick();
        AppDriver.waitUntil("him on the mic list", () -> AppDriver.texts(lists).contains("断开连接"));
        AppDriver.tapRowChild(lists, "观众小林", R.id.tvLink);
        // the lists come back with him among the viewers she may invite again
        AppDriver.waitUntil("the link ended", () -> link.getState() == 3);
        AppDriver.waitUntil("the lists again", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("可邀请观众(1)"));
        assertEquals(viewer.getUserId(), link.getUserId());
    }
}
