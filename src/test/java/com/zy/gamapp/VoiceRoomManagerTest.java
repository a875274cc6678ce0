/*
 * Checks that a room owner can change the room cover and revoke a guest's manager role from the
 * room's management screens. The guest joins the engine room from their own device, and an
 * observer there records every role the guest's room service reports into guestSees. A server
 * request with role 1 makes the guest a manager. The owner then works through the room information
 * dialog: cover upload, then 设置 and 解除. Each step waits on guestSees, a toast, or the party held
 * in the server's store.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 27, the room's management: the owner has made a guest a manager; from the room's information the owner changes
 * the room's cover to a photo cropped on uCrop's screen, and opens the room's management, whose managers' tab lists the guest, and revokes them; the guest's room service sees them as a
 * general user again.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class VoiceRoomManagerTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerRevokesAManagerFromTheRoomsManagement() {
        StoredUser owner = AppDriver.addUser("13900000270", "小雨", 2);
        StoredUser guest = AppDriver.addUser("13900000271", "小风", 1);
        Activity room = VoicePartySeatTest.ownersRoom("13900000270", "小雨");
        View screen = room.getWindow().getDecorView();
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());

        String guestId = String.valueOf(guest.getUserId());
        List<String> guestSees = new ArrayList<>();
        // The engine calls below run inside guestPhone.run, so the observer and the room entry
        // belong to the guest's device.
        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        V2TIMManager.Device guestPhone = new V2TIMManager.Device(guestId);
        guestPhone.run(() -> {
            engine.addObserver(new TUIRoomObserver() {
                @Override
                public void onUserInfoChanged(TUIRoomDefine.UserInfo userInfo, List<TUIRoomDefine.UserInfoModifyFlag> flags) {
                    // Only the guest's own changes are kept, as role names such as MANAGER;
                    // entries are never removed, so later checks use contains.
                    if (guestId.equals(userInfo.userId)) guestSees.add(String.valueOf(userInfo.userRole));
                }
            });
            // The guest joins the engine room by the party's room id, not its party id.
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
        });
        // Lets the room entry finish, so the observer is already in the room when the role change
        // arrives.
        AppDriver.idle();
        // Sent as the owner's request; the wait for MANAGER below confirms that role 1 reaches the
        // guest as that role.
        String made = AppDriver.request("voice", 131, "{\"userId\":\"" + owner.getUserId() + "\",\"changeRoleReqDto\":{\"partyId\":"
                + party.getId() + ",\"userId\":\"" + guestId + "\",\"role\":1}}");
        assertTrue(made, made.contains("\"resultCode\":0"));
        AppDriver.waitUntil("the guest a manager", () -> guestSees.contains("MANAGER"));

        AppDriver.click(screen, "房间信息");
        AppDriver.waitUntil("the room's information", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("房间管理"));
        // the owner changes the room's cover to a photo of theirs, cropped on uCrop's screen
        AppDriver.seedCosKey();
        AppDriver.idleFor(1100);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "修改封面");
        // Creates a 300 by 300 photo, hands it to the crop screen opened from the room, and
        // completes the crop.
        AppDriver.crop(room, AppDriver.pickForCrop(room, AppDriver.photoFile("room.png", 300, 300)));
        // The new cover counts as kept only once the party's avatar points into the upload bucket.
        AppDriver.waitUntil("the new cover kept", () -> party.getAvatar().startsWith("http://examplebucket-1250000000.file.example/"));
        AppDriver.idleFor(1100);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "设置");
        // Seeing the guest's name confirms that the managers' tab has loaded before 解除 is clicked.
        AppDriver.waitUntil("the managers' tab", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小风"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "解除");
        // After 解除, guestSees holds both MANAGER and GENERAL_USER, so this waits for the later
        // role to appear.
        AppDriver.waitUntil("the guest a general user again", () -> guestSees.contains("GENERAL_USER"));
        AppDriver.waitUntil("\"已撤销\"", () -> AppDriver.toastShown("已撤销"));
        // Also checks the server side: the party's manager set no longer holds the guest.
        assertFalse(party.getManagers().contains(guest.getUserId()));
        guestPhone.close();
    }
}
