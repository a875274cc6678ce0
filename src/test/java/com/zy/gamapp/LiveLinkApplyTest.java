/*
 * Plays link mic from a viewer's side. The anchor is live on a simulated phone and opens link mic
 * for everyone through a direct live request made as herself. The signed-in viewer then applies
 * from the room, sees the waiting state, opens the queue and withdraws from his own row. The
 * single LiveLink in the server's link list is followed from its creation to its withdrawn state.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.LiveLink;
import localserver.StoredUser;

/**
 * Job 28, link mic from a viewer's side: the anchor live on her phone opens link mic for all; the
 * viewer in her room confirms his apply and waits; his next tap shows the queue, where his own row
 * withdraws the apply.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLinkApplyTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void viewerAppliesForTheMicAndWithdrawsFromTheQueue() {
        StoredUser anchor = AppDriver.addUser("13900002853", "主播小麦", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        // Request 70 carries viewMicOpen 1 with micOnlyFans, micOnlyInvite and micViewDisable all
        // 0, sent under the anchor's own user id.
        AppDriver.request("live", 70, "{\"requestParam\":{\"liveId\":\"" + anchor.getUserId() + "\",\"viewMicOpen\":1,\"micOnlyFans\":0,\"micOnlyInvite\":0,\"micViewDisable\":0,\"style\":1},\"userId\":\"" + anchor.getUserId() + "\"}");
        ShowLiveAudienceActivity room = (ShowLiveAudienceActivity) AppDriver.toLiveRoom(AppDriver.toHome("13900002854", "观众小麦"), "主播小麦的直播间");
        long viewerId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);

        AppDriver.click(room.getWindow().getDecorView(), "连麦");
        AppDriver.waitUntil("the apply to confirm", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("是否向主播申请连线"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        // Three signs must agree: the toast, the button label turning to "等待接通", and exactly one
        // link record on the server.
        AppDriver.waitUntil("the apply waiting", () -> AppDriver.toastShown("连线主播等候中")
                && "等待接通".contentEquals(((TextView) room.findViewById(R.id.tvLink)).getText()) && live.getLinks().size() == 1);
        LiveLink link = live.getLinks().get(0);
        // That single link belongs to this viewer.
        assertEquals(viewerId, link.getUserId());

        // The same button, now labelled "等待接通", opens the queue instead of applying again.
        AppDriver.click(room.getWindow().getDecorView(), "等待接通");
        AppDriver.waitUntil("the queue", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("取消申请"));
        View queue = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.tapRowChild(queue, "观众小麦", R.id.tvLink);
        // State 3 is the value the link takes on withdrawal. LiveLinkMicTest sees the same value
        // when a link is cut off.
        AppDriver.waitUntil("the apply withdrawn", () -> AppDriver.toastShown("已取消连麦申请") && link.getState() == 3);
        anchorPhone.close();
    }
}
