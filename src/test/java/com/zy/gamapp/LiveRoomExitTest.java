/*
 * Drives two room openings that fail, one after the other, against the class's local server.
 * First, a viewer taps a listed live after a direct server request has ended it. Then, after a
 * user switch, an anchor's entry is removed from the store once her start button shows. Each case
 * waits for its dialog, taps its exit button and waits for the activity to finish.
 */
package com.zy.gamapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 28, a room that does not open: a viewer taps a listed live that the anchor has meanwhile
 * ended, is told why and leaves the room (AudienceEndListener); an anchor whose right to go live was
 * taken after the start button showed is refused by the server and leaves hers (AnchorExitListener).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExitTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void roomsThatDoNotOpenAreLeft() {
        StoredUser anchor = AppDriver.addUser("13900002871", "主播小散", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchor);
        Activity home = AppDriver.toHome("13900002872", "观众小迟");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the live page", () -> AppDriver.texts(root).contains("直播"));
        AppDriver.clickTab(root, "直播");
        AppDriver.waitUntil("the room in the live list", () -> AppDriver.texts(root).contains("主播小散的直播间"));
        // Request 2 of the live service, with outType 1 and sent as the anchor, ends her live only
        // after the list already shows her room, so the entry is stale when tapped.
        AppDriver.request("live", 2, "{\"liveReq\":{\"outType\":1},\"userId\":\"" + anchor.getUserId() + "\"}");

        AppDriver.clickItem(root, "主播小散的直播间");
        // The next activity is cast to the audience room so the later wait can poll isFinishing on
        // that exact instance.
        ShowLiveAudienceActivity room = (ShowLiveAudienceActivity) AppDriver.next();
        AppDriver.waitUntil("the reason", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播已下播"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "退出直播间");
        AppDriver.waitUntil("the room left", room::isFinishing);
        // The anchor's simulated phone is closed once the first case is done, before the user
        // switch.
        anchorPhone.close();

        // an anchor whose right to go live was taken after her start button showed
        home = AppDriver.switchUser(home, "13900002873", "主播小退");
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        Long me = Long.valueOf(UserInfo.getInstance().getUserId());
        // Putting her id into the store's anchor set is what lets the live page offer the start
        // button.
        live.getAnchors().add(me);
        // Camera and microphone are granted beforehand so starting the live does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        View anchorRoot = home.getWindow().getDecorView();
        AppDriver.click(anchorRoot, "派对");
        AppDriver.waitUntil("the live page", () -> AppDriver.texts(anchorRoot).contains("直播"));
        AppDriver.clickTab(anchorRoot, "直播");
        // Copies home into a local that is not reassigned, since the lambda below needs an
        // effectively final variable and home was reassigned by the switch.
        Activity anchorHome = home;
        AppDriver.waitUntil("the start-live button", () -> anchorHome.findViewById(R.id.start_live_iv).getVisibility() == View.VISIBLE);
        // Removing the id only after the button is visible leaves the client offering a start that
        // the server will refuse.
        live.getAnchors().remove(me);

        AppDriver.click(home, R.id.start_live_iv);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "开始直播");
        // The anchor activity is captured right after the start confirmation so its finishing can
        // be checked once the refusal is dismissed.
        ShowLiveAnchorActivity anchorRoom = (ShowLiveAnchorActivity) AppDriver.next();
        AppDriver.waitUntil("the refusal", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("开播失败"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "退出直播间");
        AppDriver.waitUntil("her room left", anchorRoom::isFinishing);
    }
}
