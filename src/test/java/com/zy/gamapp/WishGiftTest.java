package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.StoredUser;
import localserver.WishSlot;

/**
 * Job 29, the wish gifts: an anchor live on her own phone has published a wish; a viewer in her
 * room gives the wish's gift from the wish panel, which advances it, unless his balance is too
 * low; the wish then shows the progress and lists him among its givers.
 */
@RunWith(RobolectricTestRunner.class)
public class WishGiftTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aViewersGiftAdvancesTheWish() {
        StoredUser anchor = AppDriver.addUser("13900002932", "主播愿愿", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        AppDriver.request("live", 31, "{\"liveReq\":{\"anchorUserId\":\"" + anchor.getUserId()
                + "\",\"liveWishGiftList\":[{\"giftId\":2,\"initNum\":10,\"thankContent\":\"比心\"}]},\"userId\":\"" + anchor.getUserId() + "\"}");
        Activity home = AppDriver.toHome("13900002933", "助力小哥");
        StoredUser viewer = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        viewer.setDiamonds(5);
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        Activity room = AppDriver.toLiveRoom(home, "主播愿愿的直播间");
        AppDriver.waitUntil("the room entered", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("主播愿愿"));

        // the harmless mistake: the wish's gift costs more than his balance
        AppDriver.click(openWishes(room, "0/10"), "助力");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("余额不足，请充值"));
        assertEquals(0, live.getWishes().get(anchor.getUserId()).get(0).getUsedNum());
        assertEquals(5, viewer.getDiamonds());

        viewer.setDiamonds(30);
        AppDriver.pause();
        View giving = openWishes(room, "0/10");
        TextView countdown = giving.findViewById(R.id.countdownTv);
        AppDriver.click(giving, "助力");
        // the server takes his diamonds, pays the anchor, then advances the wish
        AppDriver.waitUntil("the gift sent and the wish advanced", () -> viewer.getDiamonds() == 20 && anchor.getCrystals() == 10
                && live.getWishes().get(anchor.getUserId()).get(0).getUsedNum() == 1);
        // the panel closed as he gave, and its countdown with it
        AppDriver.pause();
        String closedAt = countdown.getText().toString();
        AppDriver.idleFor(3000);
        assertEquals(closedAt, countdown.getText().toString());

        AppDriver.pause();
        View wishes = openWishes(room, "1/10");
        AppDriver.click(wishes, "玫瑰");
        AppDriver.waitUntil("the wish's givers", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("助力小哥"));
        AppDriver.waitForText(AppDriver.dialog().getWindow().getDecorView(), "感谢1位观众助力");
        anchorPhone.close();
    }

    /** Taps 心愿 in the live room; returns the wish panel once it shows the text. */
    static View openWishes(Activity room, String text) {
        AppDriver.click(room.getWindow().getDecorView(), room.getString(R.string.live_wish));
        AppDriver.waitUntil("the wishes", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(text));
        return AppDriver.dialog().getWindow().getDecorView();
    }
}
