package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 27, the owner's seat administration: the owner creates a party and is in its room; a guest (another phone in this process) takes seat 1 and the owner's room
 * shows them there; the owner takes them off the seat from their seat menu and locks seat 2 from its menu; the guest's
 * try for the locked seat is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomAdminTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerTakesAGuestOffASeatAndLocksIt() {
        StoredUser owner = AppDriver.addUser("13900000264", "小冬", 2);
        StoredUser guest = AppDriver.addUser("13900000265", "小林", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000264", "小冬");
        Activity create = AppDriver.toCreateParty(home);
        AppDriver.click(create.getWindow().getDecorView(), "创建派对");
        Activity room = AppDriver.next();
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);
        AppDriver.waitUntil("the seats", () -> seats.getList().get(0).getSeatInfo() != null);

        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        String guestId = String.valueOf(guest.getUserId());
        V2TIMManager.Device guestPhone = new V2TIMManager.Device(guestId);
        guestPhone.run(() -> engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        AppDriver.idle();
        guestPhone.run(() -> engine.takeSeat(1, 0, null));
        AppDriver.waitUntil("the guest on seat 1", () -> guestId.equals(seats.getList().get(0).getUserId()));

        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 0);
        AppDriver.waitUntil("the guest's seat menu", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("下麦"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "下麦");
        AppDriver.waitUntil("seat 1 empty", () -> !seats.getList().get(0).hasOccupied());

        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 1);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "麦位上锁");
        AppDriver.waitUntil("seat 2 locked", () -> Boolean.TRUE.equals(seats.getList().get(1).getSeatInfo().isLocked.getValue()));

        String[] refused = new String[1];
        guestPhone.run(() -> engine.takeSeat(2, 0, new TUIRoomDefine.RequestCallback() {
            @Override
            public void onAccepted(String requestId, String userId) {
                refused[0] = "accepted";
            }

            @Override
            public void onRejected(String requestId, String userId, String message) {
                refused[0] = "rejected";
            }

            @Override
            public void onCancelled(String requestId, String userId) {
                refused[0] = "cancelled";
            }

            @Override
            public void onTimeout(String requestId, String userId) {
                refused[0] = "timeout";
            }

            @Override
            public void onError(String requestId, String userId, TUICommonDefine.Error error, String message) {
                refused[0] = message;
            }
        }));
        AppDriver.idle();
        assertEquals("seat 2 is not free", refused[0]);
        assertFalse(seats.getList().get(1).hasOccupied());
        guestPhone.close();
    }
}
