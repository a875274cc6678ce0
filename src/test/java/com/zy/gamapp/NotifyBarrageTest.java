package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;

/**
 * Job 52, the site-wide barrage: the server's barrage messages run over Home as a banner, one meant
 * for the other gender is skipped, and a tap on the banner goes where it points (a party room).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyBarrageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aBarrageRunsOverHomeAndItsTapOpensTheParty() {
        StoredParty party = AppDriver.party(AppDriver.addUser("13900005241", "开派对的小夏", 2));
        Activity home = AppDriver.toHome("13900005242", "看弹幕的人");
        View root = home.getWindow().getDecorView();
        broadcast("{\"key\":\"notice\",\"content\":\"只给女生看的弹幕\",\"showPositions\":[\"other\"],\"showGender\":2}");
        broadcast("{\"key\":\"notice\",\"content\":\"小夏的派对开始啦\",\"showPositions\":[\"other\"],\"showGender\":0,"
                + "\"skipParam\":{\"type\":\"voice\",\"uri\":\"" + party.getId() + "\"}}");
        AppDriver.waitForText(root, "小夏的派对开始啦");
        assertFalse(AppDriver.texts(root).contains("只给女生看的弹幕"));

        AppDriver.tap(root, "小夏的派对开始啦");
        assertEquals("TalkLiveRoomActivity", AppDriver.next().getClass().getSimpleName());
    }

    /** The server's site-wide message (sender "fullSiteMsg") to the signed-in user. */
    private static void broadcast(String barrage) {
        V2TIMManager.getMessageManager().sendMessageAs("fullSiteMsg",
                V2TIMManager.getMessageManager().createCustomMessage(barrage.getBytes()), UserInfo.getInstance().getUserId(), null);
        AppDriver.idle();
    }
}
