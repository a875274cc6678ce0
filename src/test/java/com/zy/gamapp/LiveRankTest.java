package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 29, the rankings: three anchors are live and a donor gave each of them this hour; a viewer in
 * one room opens 人气榜: the hour list ranks the anchors by what they were given, leaves out the one
 * below the list's minimum, and tells how far this room's anchor is from the one above; the last
 * hour's list is empty. The room's 在线 lists its viewers, and its 真爱榜 the two who gave her with what
 * they gave, each once (the list's later pages come first from the cached first page); before anyone
 * gave her today, her 真爱榜 was the empty page.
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
        StoredUser fan = AppDriver.addUser("13900002945", "粉丝阿辰", 1);
        fan.setDiamonds(100);
        V2TIMManager.Device first = give(donor, AppDriver.addUser("13900002941", "主播甲", 2), 2, 3);
        StoredUser anchor = AppDriver.addUser("13900002942", "主播乙", 2);
        V2TIMManager.Device second = AppDriver.liveOnPhone(anchor);
        V2TIMManager.Device third = give(donor, AppDriver.addUser("13900002943", "主播丙", 2), 1, 1);

        Activity room = AppDriver.toLiveRoom(AppDriver.toHome("13900002944", "看榜小妹"), "主播乙的直播间");
        AppDriver.waitUntil("the room entered", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("主播乙"));
        // the rule: nobody gave her today, so her 真爱榜 is the empty page
        View empty = online(room);
        AppDriver.clickTab(empty, "真爱榜");
        AppDriver.waitForText(page(empty, 1), "暂无用户");
        AppDriver.dialog().dismiss();
        gift(donor, anchor, 2, 1);
        gift(fan, anchor, 1, 5);

        AppDriver.click(room.getWindow().getDecorView(), "人气榜");
        AppDriver.waitUntil("the popularity list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播甲"));
        View list = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(list, "还差16超过上一名");
        // the rule: a score below the list's minimum is not listed
        assertFalse(AppDriver.texts(list).contains("主播丙"));

        AppDriver.click(list, "上小时");
        AppDriver.waitUntil("the last hour's list", () -> !AppDriver.texts(list).contains("主播甲"));
        AppDriver.pause();
        View ranks = online(room);
        List<String> audience = AppDriver.texts(loaded(page(ranks, 0), "土豪哥"));
        for (String viewer : List.of("土豪哥", "粉丝阿辰", "看榜小妹")) {
            assertEquals(viewer + " in " + audience, 1, Collections.frequency(audience, viewer));
        }
        AppDriver.clickTab(ranks, "真爱榜");
        assertEquals(List.of("1", "土豪哥", "贡献值 10", "2", "粉丝阿辰", "贡献值 5"), AppDriver.texts(loaded(page(ranks, 1), "土豪哥")));
        first.close();
        second.close();
        third.close();
    }

    /** In the room: taps 在线 and waits for its 在线观众 page to list the viewer; the dialog's view. */
    private static View online(Activity room) {
        AppDriver.click(room.getWindow().getDecorView(), "在线");
        AppDriver.waitUntil("the online audience", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("看榜小妹"));
        return AppDriver.dialog().getWindow().getDecorView();
    }

    /** The dialog's page at the position (在线观众 0, 真爱榜 1). */
    private static View page(View dialog, int position) {
        return ((ViewGroup) AppDriver.findById(dialog, R.id.viewPager)).getChildAt(position);
    }

    /** The page once it lists the user and has loaded to its end (no load-more row left). */
    private static View loaded(View page, String user) {
        AppDriver.waitUntil("the list loaded to its end", () -> AppDriver.texts(page).contains(user)
                && Collections.disjoint(AppDriver.texts(page), List.of("点击加载更多", "正在加载中...", "没有更多数据", "加载失败，请点我重试")));
        return page;
    }

    /** Puts the anchor live on her own phone; the donor, on his, enters her room and gives count of a gift. */
    private static V2TIMManager.Device give(StoredUser donor, StoredUser anchor, int giftId, int count) {
        V2TIMManager.Device phone = AppDriver.liveOnPhone(anchor);
        gift(donor, anchor, giftId, count);
        return phone;
    }

    /** The donor, on his phone, enters the live anchor's room and gives count of a gift. */
    private static void gift(StoredUser donor, StoredUser anchor, int giftId, int count) {
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        String liveId = String.valueOf(live.getRooms().get(anchor.getUserId()).getLiveId());
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchor.getUserId() + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
        AppDriver.request("live", 10, "{\"sendIM\":{\"giftId\":" + giftId + ",\"liveId\":\"" + liveId + "\",\"giftNumber\":" + count
                + ",\"toUserId\":\"" + anchor.getUserId() + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
    }
}
