package com.zy.gamapp;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 29, the rankings: three anchors are live and a donor gave each of them this hour; a viewer in
 * one room opens 人气榜: the hour list ranks the anchors by what they were given, leaves out the one
 * below the list's minimum, and tells how far this room's anchor is from the one above; the last
 * hour's list is empty. The room's 在线 lists its viewers, and its 真爱榜 the donor with what he gave.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theHourListRanksTheAnchorsByTheirGifts() {
        StoredUser donor = AppDriver.addUser("13900002940", "土豪哥", 1);
        donor.setDiamonds(100);
        V2TIMManager.Device first = give(donor, AppDriver.addUser("13900002941", "主播甲", 2), 2, 3);
        V2TIMManager.Device second = give(donor, AppDriver.addUser("13900002942", "主播乙", 2), 2, 1);
        V2TIMManager.Device third = give(donor, AppDriver.addUser("13900002943", "主播丙", 2), 1, 1);

        Activity room = AppDriver.toLiveRoom(AppDriver.toHome("13900002944", "看榜小妹"), "主播乙的直播间");
        AppDriver.waitUntil("the room entered", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("主播乙"));
        AppDriver.click(room.getWindow().getDecorView(), "人气榜");
        AppDriver.waitUntil("the popularity list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播甲"));
        View list = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(list, "还差21超过上一名");
        // the rule: a score below the list's minimum is not listed
        assertFalse(AppDriver.texts(list).contains("主播丙"));

        AppDriver.click(list, "上小时");
        AppDriver.waitUntil("the last hour's list", () -> !AppDriver.texts(list).contains("主播甲"));
        AppDriver.pause();
        AppDriver.click(room.getWindow().getDecorView(), "在线");
        AppDriver.waitUntil("the online audience", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("看榜小妹"));
        View ranks = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(ranks, "土豪哥");
        AppDriver.clickTab(ranks, "真爱榜");
        AppDriver.waitForText(ranks, "贡献值 10");
        first.close();
        second.close();
        third.close();
    }

    /** Puts the anchor live on her own phone; the donor, on his, enters her room and gives count of a gift. */
    private static V2TIMManager.Device give(StoredUser donor, StoredUser anchor, int giftId, int count) {
        V2TIMManager.Device phone = AppDriver.liveOnPhone(anchor);
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        String liveId = String.valueOf(live.getRooms().get(anchor.getUserId()).getLiveId());
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchor.getUserId() + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
        AppDriver.request("live", 10, "{\"sendIM\":{\"giftId\":" + giftId + ",\"liveId\":\"" + liveId + "\",\"giftNumber\":" + count
                + ",\"toUserId\":\"" + anchor.getUserId() + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
        return phone;
    }
}
