/*
 * Checks two actions from a seated guest's menu in the owner's room: a ten-minute mute and making
 * the guest a manager. The guest enters the party by a server request, then joins the engine room
 * and takes a seat from their own device. There, an observer records mute and role changes into
 * guestSees. Each owner action is confirmed from three sides: guestSees, a toast, and a fresh tap
 * on the seat showing the menu's changed option. The mute is also checked by a message request
 * from the guest, which the server refuses.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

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
 * Job 27, mute and managers: the owner mutes a seated guest for ten minutes from the guest's seat menu: the guest's room service sees the mute and
 * the server refuses the guest's message; the owner's menu then offers to lift it. The owner makes the guest a
 * manager, which the guest's room service sees, and the menu then offers to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomMuteTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerMutesAGuestAndMakesThemAManager() {
        StoredUser owner = AppDriver.addUser("13900000266", "小雪", 2);
        StoredUser guest = AppDriver.addUser("13900000267", "小白", 1);
        Activity room = VoicePartySeatTest.ownersRoom("13900000266", "小雪");
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);

        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        String guestId = String.valueOf(guest.getUserId());
        // The guest's id fragment is shared by the entry request and the message request, so both
        // come from the guest.
        String from = "\"userId\":\"" + guestId + "\"";
        AppDriver.request("voice", 115, "{" + from + ",\"voiceReqDto\":{\"partyId\":" + party.getId() + "}}");
        List<String> guestSees = new ArrayList<>();
        V2TIMManager.Device guestPhone = new V2TIMManager.Device(guestId);
        guestPhone.run(() -> {
            engine.addObserver(new TUIRoomObserver() {
                @Override
                public void onSendMessageForUserDisableChanged(String roomId, String userId, boolean isDisable) {
                    // Mute changes are recorded for any user id, unlike role changes below, which
                    // are filtered to the guest.
                    guestSees.add(isDisable ? "muted" : "unmuted");
                }

                @Override
                public void onUserInfoChanged(TUIRoomDefine.UserInfo userInfo, List<TUIRoomDefine.UserInfoModifyFlag> flags) {
                    if (guestId.equals(userInfo.userId)) guestSees.add(String.valueOf(userInfo.userRole));
                }
            });
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
        });
        AppDriver.idle();
        // takeSeat index 1 is what the owner's panel shows at list index 0, as the next wait
        // checks.
        guestPhone.run(() -> engine.takeSeat(1, 0, null));
        AppDriver.waitUntil("the guest on seat 1", () -> guestId.equals(seats.getList().get(0).getUserId()));

        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 0);
        // AppDriver.dialog() is read again for each click, so 禁言10分钟 is clicked in whichever
        // dialog 禁言 leaves showing.
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "禁言");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "禁言10分钟");
        AppDriver.waitUntil("the guest muted", () -> guestSees.contains("muted"));
        AppDriver.waitUntil("\"禁言成功\"", () -> AppDriver.toastShown("禁言成功"));
        // Sent as the guest to a room id made from the party's id; the refusal text shows the mute
        // is enforced by the server.
        String refused = AppDriver.request("voice", 123, "{" + from + ",\"sendIM\":{\"roomId\":\"" + party.getId()
                + "\",\"messageInfo\":{\"text\":\"你好\",\"type\":3}}}");
        assertTrue(refused, refused.contains("您已被禁言"));

        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 0);
        // The menu offering 解除禁言 shows the owner's view has taken in the mute before 设置管理 is
        // clicked in that same menu.
        AppDriver.waitUntil("the guest's seat menu", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("解除禁言"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "设置管理");
        AppDriver.waitUntil("the guest a manager", () -> guestSees.contains("MANAGER"));
        AppDriver.waitUntil("\"设置管理员成功\"", () -> AppDriver.toastShown("设置管理员成功"));
        AppDriver.idleFor(1100);
        VoicePartySeatTest.tapSeat(seats, 0);
        // 取消管理 appearing shows the owner's menu now treats the guest as a manager.
        AppDriver.waitUntil("the manager's seat menu", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("取消管理"));
        // Closes the guest's device once both changes are confirmed.
        guestPhone.close();
    }
}
