/*
 * Checks that a gift from another phone shows as a bubble in the owner's room. The owner signs in,
 * opens their own party from the party tab and waits for the public screen. A listener that exists
 * only in the server store gets diamonds, enters the party by request, and sends two of one gift
 * to the owner by a second request. The room must then show three separate texts: the listener's
 * name, the 送-to-owner description, and the count.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, a gift seen by the room: the owner is in their party room; a listener (another phone) enters and sends
 * 玫瑰 x2 to the owner, and the owner's room shows the gift's bubble with the listener's name and the count.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyGiftBulletTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aListenersGiftShowsAsABubbleInTheOwnersRoom() {
        // Granted before the room screen opens, as in the owner's other room tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000273", "小秋");
        StoredUser owner = AppDriver.user("13900000273");
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小秋的礼物泡泡");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(root).contains("小秋的礼物泡泡"));
        AppDriver.clickItem(root, "小秋的礼物泡泡");
        View screen = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("the public screen", () -> AppDriver.texts(screen).contains("说点什么..."));

        StoredUser listener = AppDriver.addUser("13900000274", "阿北", 1);
        // Gives the listener enough diamonds for the gift request below.
        listener.setDiamonds(30);
        String from = "\"userId\":\"" + listener.getUserId() + "\"";
        // The entry request comes first, so the gift is sent from inside the party.
        AppDriver.request("voice", 115, "{" + from + ",\"voiceReqDto\":{\"partyId\":" + party.getId() + "}}");
        // giftNumber 2 is what later appears as the bubble's count text.
        String answer = AppDriver.request("voice", 107, "{" + from + ",\"sendIM\":{\"partyId\":\"" + party.getId()
                + "\",\"giftId\":\"2\",\"giftNumber\":2,\"toUserId\":\"" + owner.getUserId() + "\"}}");
        assertTrue(answer, answer.contains("\"resultCode\":0"));
        // texts returns one entry per view, so each part is matched exactly and apart from the
        // others, including the trailing space in "X 2 ".
        AppDriver.waitUntil("the gift's bubble", () -> AppDriver.texts(screen).contains("阿北")
                && AppDriver.texts(screen).contains("送小秋 玫瑰") && AppDriver.texts(screen).contains("X 2 "));
    }
}
