/*
 * Checks what a room manager sees on another viewer's card in a live room, on a 1600dp-tall
 * screen. The anchor goes live on one simulated phone, and a second viewer joins and posts a chat
 * line from another. The signed-in user is made a manager through a request sent as the anchor,
 * then enters the room. LiveUserMenuTest's helpers open the more menu and confirm the mute, and
 * the test checks that the mute reaches the server's ban list.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LiveData;
import localserver.StoredUser;

/** Job 28, a room manager in a viewer's room: the more menu of another viewer's card (LiveUserMenuTest opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveManagerMenuTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** A room manager's menu on another viewer's card offers the mute alone (blocking and managers are the anchor's) */
    @Test
    public void roomManagerMutesAViewer() {
        StoredUser anchorUser = AppDriver.addUser("13900002823", "主播小芸", 2);
        StoredUser other = AppDriver.addUser("13900002824", "观众大伟", 1);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchorUser);
        String anchorId = String.valueOf(anchorUser.getUserId());
        // He joins on the server with request 1 and joinType 2, the same call LiveLinkMicTest
        // makes for a viewer.
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + other.getUserId() + "\"}");
        V2TIMManager.Device otherPhone = new V2TIMManager.Device(String.valueOf(other.getUserId()));
        // His device joins the IM group named by the anchor's id and posts a text, so the room
        // shows a line from him.
        otherPhone.run(() -> {
            V2TIMManager.getInstance().joinGroup(anchorId, "", null);
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("主播好"), null, anchorId, 0, false, null, null);
        });

        Activity home = AppDriver.toHome("13900002825", "房管小周");
        String me = UserInfo.getInstance().getUserId();
        // Request 28 with mangerType 1, sent under the anchor's id, names the signed-in user a
        // manager of her room before she enters.
        AppDriver.request("live", 28, "{\"liveReq\":{\"anchorUserId\":\"" + anchorId + "\",\"toUserId\":\"" + me + "\",\"mangerType\":1},\"userId\":\"" + anchorId + "\"}");
        Activity room = AppDriver.toLiveRoom(home, "主播小芸的直播间");
        // The line is matched by its suffix, since the sender's name comes before the message
        // text.
        AppDriver.waitUntil("his message in the room", () -> AppDriver.texts(room.getWindow().getDecorView()).stream().anyMatch(l -> l.endsWith(": 主播好")));
        View menu = LiveUserMenuTest.openMenu(room, other, "禁言");
        // The menu must lack both the block and the make-manager entries.
        assertTrue(!AppDriver.texts(menu).contains("拉黑") && !AppDriver.texts(menu).contains("设为房管"));
        AppDriver.click(menu, "禁言");
        LiveUserMenuTest.confirm();
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        // The server side is checked in the anchor's ban map, keyed by the muted viewer, together
        // with the success toast.
        AppDriver.waitUntil("the mute", () -> live.bansOf(anchorUser.getUserId()).containsKey(other.getUserId()) && AppDriver.toastShown("禁言成功"));
        otherPhone.close();
        anchorPhone.close();
    }
}
