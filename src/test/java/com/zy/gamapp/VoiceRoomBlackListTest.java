/*
 * Checks that a room owner can blacklist a seated guest and later take them off the list, using
 * the live app screens and the local server together. The test creates both users, opens the
 * owner's room, and reads the party back from the server's store. The guest enters by direct
 * server requests and is seated through a shared helper. The owner's clicks drive the blacklisting
 * and the removal, and the test polls the shared party object and the open dialogs until each
 * effect appears.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 27, the blacklist: a guest sits on seat 1 of the owner's room; the owner blacklists them from their seat menu,
 * which puts them out of the room, and their entry to the party is refused. The room's management lists them on its
 * 拉黑 tab; the owner removes them there, and they may enter again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomBlackListTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before the test; the user, room and request helpers below depend on this
        // server.
        AppDriver.server();
    }

    @Test
    public void theOwnerBlacklistsAGuestAndTakesThemOffTheList() {
        StoredUser owner = AppDriver.addUser("13900000273", "小云", 2);
        StoredUser guest = AppDriver.addUser("13900000274", "小山", 1);
        Activity room = VoicePartySeatTest.ownersRoom("13900000273", "小云");
        View screen = room.getWindow().getDecorView();
        // The live party is looked up by the owner's id, so this must come after ownersRoom has
        // opened the room.
        StoredParty party = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).liveOf(owner.getUserId());
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);

        String guestId = String.valueOf(guest.getUserId());
        // The same entry request is sent three times, so only the blacklist changes its outcome.
        String enter = "{\"userId\":\"" + guestId + "\",\"voiceReqDto\":{\"partyId\":" + party.getId() + "}}";
        // This first entry only makes the guest a member before seating; its reply is not checked.
        AppDriver.request("voice", 115, enter);
        V2TIMManager.Device guestPhone = VoicePartySeatTest.guestOnSeatOne(party, guestId, seats);
        // AppDriver.dialog() is read fresh, so the click goes to whichever dialog is showing once
        // the guest is seated.
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "拉入黑名单");
        AppDriver.waitUntil("\"拉入黑名单成功\"", () -> AppDriver.toastShown("拉入黑名单成功"));
        // The guest must both leave seat 1 (list index 0) and drop out of the party's members.
        AppDriver.waitUntil("the guest out of the room", () -> !guestId.equals(seats.getList().get(0).getUserId())
                && !party.getMembers().contains(guest.getUserId()));
        String refused = AppDriver.request("voice", 115, enter);
        // The reply is passed as the failure message, so a failing run shows what the server
        // answered.
        assertTrue(refused, refused.contains("你已被房主拉黑"));

        AppDriver.click(screen, "房间信息");
        // Waiting for 房间管理 confirms that the room's information dialog is showing before 设置 is
        // clicked in it.
        AppDriver.waitUntil("the room's information", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("房间管理"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "设置");
        // The management view is captured once; the later wait and the row tap both work on this
        // same view.
        View management = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickTab(management, "拉黑");
        AppDriver.waitForText(management, "小山");
        AppDriver.tapRowChild(management, "小山", R.id.remove_btn);
        AppDriver.waitUntil("the guest off the list", () -> !AppDriver.texts(management).contains("小山"));
        String entered = AppDriver.request("voice", 115, enter);
        // A resultCode of 0 means the server accepted the guest's entry again.
        assertTrue(entered, entered.contains("\"resultCode\":0"));
        assertFalse(party.getMembers().isEmpty());
        guestPhone.close();
    }
}
