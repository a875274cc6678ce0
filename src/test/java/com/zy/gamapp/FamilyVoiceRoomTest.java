package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 37: the family chat's bottom entry 家族派对 (live:270) opens the family's rooms
 * (FamilyVoiceRoomDialog); a member taps the family's room and is in the party. Another
 * family's room is not listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyVoiceRoomTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMemberEntersTheFamilysPartyFromTheChat() {
        StoredUser owner = AppDriver.addUser("13900005311", "族长阿泽", 1);
        AppDriver.addUser("13900005312", "族员小蓝", 2);
        StoredUser stranger = AppDriver.addUser("13900005313", "别家族长", 1);
        AppDriver.family(owner, "夜聊家族", AppDriver.user("13900005312"));
        AppDriver.family(stranger, "别的家族");
        StoredParty party = AppDriver.party(owner);
        party.setVisible(1);
        StoredParty other = AppDriver.party(stranger);
        other.setVisible(1);

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900005312", "族员小蓝"));
        View root = chat.getWindow().getDecorView();
        AppDriver.click(chat, R.id.more_btn);
        AppDriver.idleFor(500);
        AppDriver.waitForText(root, "家族派对");
        AppDriver.tap(root, "家族派对");
        AppDriver.waitUntil("the family's rooms", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("族长阿泽的房间"));
        View sheet = AppDriver.dialog().getWindow().getDecorView();
        assertFalse(AppDriver.texts(sheet).contains("别家族长的房间"));
        AppDriver.clickItem(sheet, "族长阿泽的房间");
        assertEquals("TalkLiveRoomActivity", AppDriver.next().getClass().getSimpleName());
        assertTrue(party.getMembers().contains(AppDriver.user("13900005312").getUserId()));
    }
}
