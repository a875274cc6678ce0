package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 29, the wish reminder: an anchor live on her own phone has no wish running; a viewer in her
 * room taps 心愿 and reminds her to set one, four times; one more the same day is refused in the
 * room and never reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWishRemindTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void viewerRemindsTheAnchorToSetAWishUntilTheDaysLimit() {
        StoredUser anchor = AppDriver.addUser("13900002861", "主播小愿", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        ShowLiveAudienceActivity room = (ShowLiveAudienceActivity) AppDriver.toLiveRoom(AppDriver.toHome("13900002862", "观众小提"), "主播小愿的直播间");
        long viewerId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);

        // the count starts from the preferences' -1, so the fourth reminder is the last of the day
        for (int reminded = 1; reminded <= 4; reminded++) {
            AppDriver.pause();
            AppDriver.click(room.getWindow().getDecorView(), room.getString(R.string.live_wish));
            AppDriver.waitUntil("the reminder", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("今日心愿"));
            AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "提醒");
            int count = reminded;
            AppDriver.waitUntil("the anchor reminded", () -> !room.presenter.remindPopup.isShow()
                    && live.getWishReminds().getOrDefault(anchor.getUserId(), Collections.emptyList()).size() == count);
        }
        assertEquals(viewerId, (long) live.getWishReminds().get(anchor.getUserId()).get(3));

        // the harmless mistake: one more reminder the same day
        AppDriver.pause();
        AppDriver.click(room.getWindow().getDecorView(), room.getString(R.string.live_wish));
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("已经提醒过主播啦~"));
        assertEquals(4, live.getWishReminds().get(anchor.getUserId()).size());
        anchorPhone.close();
    }
}
