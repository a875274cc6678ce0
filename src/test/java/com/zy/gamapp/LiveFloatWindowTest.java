package com.zy.gamapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;
import com.zy.gamapp.ui.live.floatwindow.EnFloatingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import floating.AvatarFileHelper;
import localserver.LiveData;
import localserver.LiveRoomRecord;
import localserver.StoredUser;

/**
 * Job 28, the float window: a viewer writes to the anchor from her card, so the room goes under the
 * chat and plays on in a floating window over it (EnFloatingView); a tap on it brings the room back
 * and the window goes. Under a chat once more, the window's close leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void roomPlaysOnInAFloatingWindowOverOtherScreens() {
        StoredUser anchor = AppDriver.addUser("13900002881", "主播小浮", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        ShowLiveAudienceActivity room = (ShowLiveAudienceActivity) AppDriver.toLiveRoom(AppDriver.toHome("13900002882", "观众小漂"), "主播小浮的直播间");
        long viewerId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveRoomRecord live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new).getRooms().get(anchor.getUserId());

        Activity chat = writeToTheAnchor(room);
        AppDriver.waitUntil("the window over the chat", () -> AppDriver.findInstance(chat.getWindow().getDecorView(), EnFloatingView.class));
        AvatarFileHelper.getInstance().view.playerView.performClick();
        ShowLiveAudienceActivity again = (ShowLiveAudienceActivity) AppDriver.next();
        AppDriver.waitUntil("the room back, the window gone", () -> again.entered && room.isFinishing()
                && !AppDriver.findInstance(chat.getWindow().getDecorView(), EnFloatingView.class) && live.getAudience().contains(viewerId));

        Activity chatAgain = writeToTheAnchor(again);
        AppDriver.waitUntil("the window over the chat", () -> AppDriver.findInstance(chatAgain.getWindow().getDecorView(), EnFloatingView.class));
        AppDriver.findById(chatAgain.getWindow().getDecorView(), R.id.iv_close_float_window).performClick();
        AppDriver.waitUntil("the room left", () -> again.isFinishing() && !live.getAudience().contains(viewerId));
        assertNotNull(new EnFloatingView(chatAgain).iconView); // built with a context alone, on its own layout
        anchorPhone.close();
    }

    /** Her card from her name, its 私信: the chat covers the room */
    private static Activity writeToTheAnchor(ShowLiveAudienceActivity room) {
        AppDriver.pause();
        room.findViewById(R.id.tvAnchorName).performClick();
        AppDriver.waitUntil("her card", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("私信"));
        View card = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.click(card, "私信");
        Activity chat = AppDriver.next();
        AppDriver.coveredBy(room);
        return chat;
    }
}
