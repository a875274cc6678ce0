/*
 * Puts an anchor live, then has a donor enter her room and send a gift through direct live-service
 * requests. It ends the live from the UI and works the thank dialog. An empty pick is refused and
 * leaves the ended live untouched. Picking the donor records him in the ended live's thanked set
 * and in the day's thanks.
 */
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
 * Job 29, the end-of-live thanks: a viewer gave the anchor a gift during her live; when she ends
 * it, the thank list names him; thanking with nobody picked is refused, picking him sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveThankTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theAnchorThanksADonorAfterHerLive() {
        StoredUser donor = AppDriver.addUser("13900002922", "大方哥", 1);
        donor.setDiamonds(100);
        Activity anchor = AppDriver.goLive(AppDriver.toHome("13900002921", "主播阿紫"));
        String anchorId = UserInfo.getInstance().getUserId();
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        // The live id comes from the store's room keyed by the anchor's numeric id. It names the
        // room in the gift request and keys the ended-live entry checked later.
        String liveId = String.valueOf(live.getRooms().get(Long.valueOf(anchorId)).getLiveId());
        // the donor, on his own phone, enters and sends a rose
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
        // Sends one of gift 2 as the donor, after the enter request above has placed him in the
        // room.
        AppDriver.request("live", 10, "{\"sendIM\":{\"giftId\":2,\"liveId\":\"" + liveId + "\",\"giftNumber\":1,\"toUserId\":\"" + anchorId + "\"},\"userId\":\"" + donor.getUserId() + "\"}");
        // 100 diamonds minus 90 left means one of gift 2 cost 10 here.
        assertEquals(90, donor.getDiamonds());

        AppDriver.click(anchor, R.id.tvClose);
        AppDriver.waitUntil("the end asked", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确定要结束本场直播吗？"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("the thank list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("大方哥"));
        View list = AppDriver.dialog().getWindow().getDecorView();
        // The counter reads 0 of 3 before any pick and becomes 1/3 once the donor is checked.
        AppDriver.waitForText(list, "本场感谢机会(0/3)");

        // the harmless mistake: nobody picked
        AppDriver.pause();
        // Tapping send with no row checked must leave the ended live's thanked set empty, so the
        // refusal happens before anything is stored.
        AppDriver.click(list, "私信感谢");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("请选择要感谢的观众"));
        assertTrue(live.getEnded().get(liveId).getThanked().isEmpty());

        // The toggle is the ivCheck child inside the donor's row, not the row itself.
        AppDriver.tapRowChild(list, "大方哥", R.id.ivCheck);
        AppDriver.waitForText(list, "本场感谢机会(1/3)");
        AppDriver.pause();
        AppDriver.click(list, "私信感谢");
        AppDriver.waitUntil("the thanks sent", () -> AppDriver.toastShown("私信感谢已发送"));
        assertTrue(live.getEnded().get(liveId).getThanked().contains(donor.getUserId()));
        // thankedToday takes the anchor as a long, so the string id from UserInfo is parsed.
        assertTrue(live.thankedToday(Long.parseLong(anchorId), donor.getUserId()));
    }
}
