package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 29, the anchor's fans-group panel: a viewer joined the anchor's fans group with its light
 * during her live; her panel counts and lists him; naming the group with no name is refused, a name
 * is sent for review.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFansGroupTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theAnchorSeesHerFansAndNamesHerGroup() {
        StoredUser fan = AppDriver.addUser("13900002951", "铁粉阿强", 1);
        fan.setDiamonds(10);
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002952", "主播小糖"));
        long anchorId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        String liveId = String.valueOf(live.getRooms().get(anchorId).getLiveId());
        // the fan, on his own phone, enters and sends the fans light
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + fan.getUserId() + "\"}");
        AppDriver.request("live", 10, "{\"sendIM\":{\"giftId\":" + live.getFansGiftId() + ",\"liveId\":\"" + liveId + "\",\"giftNumber\":1,\"toUserId\":\""
                + anchorId + "\"},\"userId\":\"" + fan.getUserId() + "\"}");

        AppDriver.click(room.getWindow().getDecorView(), "粉丝团");
        AppDriver.waitUntil("her fans group", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("成员：1人"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(panel, "点亮：1人");
        AppDriver.waitForText(panel, "铁粉阿强");

        // the harmless mistake: no name entered
        panel.findViewById(R.id.tvGroupNameEdit).performClick();
        AppDriver.click(panel, "提交");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("请输入粉丝团名称"));
        assertFalse(live.getFansNames().containsKey(anchorId));

        ((EditText) panel.findViewById(R.id.etGroupName)).setText("甜心团");
        AppDriver.click(panel, "提交");
        AppDriver.waitUntil("the name sent", () -> AppDriver.toastShown("提交成功，请等待审核"));
        assertEquals("甜心团", live.getFansNames().get(anchorId));
        AppDriver.waitForText(panel, "甜心团");
    }
}
