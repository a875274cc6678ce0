/*
 * Drives the app under Robolectric against a shared local server. The signed-in owner opens their
 * own party from the party tab. A second user, who exists only in the server store, then joins and
 * posts a line through raw server requests, and the owner's public screen must show it as name,
 * full-width colon, text. Finally, the owner types a whitespace-only message in the input dialog
 * and sends it: the send must be refused with a toast, and the count of visible texts must not
 * change.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, barrage: the owner is in their party room; a listener (another phone) enters and says hello, and the
 * owner's public screen shows it with the listener's name. The owner's own empty message is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyBarrageTest {
    @BeforeClass
    public static void startServer() {
        // Runs once for the class; every AppDriver call below goes through this server.
        AppDriver.server();
    }

    @Test
    public void aListenersMessageShowsInTheOwnersRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000263", "小秋");
        StoredParty party = AppDriver.party(AppDriver.user("13900000263"));
        party.setTitle("小秋的弹幕派对");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(root).contains("小秋的弹幕派对"));
        AppDriver.clickItem(root, "小秋的弹幕派对");
        Activity room = AppDriver.next();
        View screen = room.getWindow().getDecorView();
        AppDriver.waitUntil("the public screen", () -> AppDriver.texts(screen).contains("说点什么..."));

        // The listener never signs into the app, so everything it does is a request carrying its
        // userId in the JSON body.
        StoredUser listener = AppDriver.addUser("13900000264", "阿北", 1);
        String from = "\"userId\":\"" + listener.getUserId() + "\"";
        // Sent before the message request, so the listener is in the party by the time it speaks.
        AppDriver.request("voice", 115, "{" + from + ",\"voiceReqDto\":{\"partyId\":" + party.getId() + "}}");
        String answer = AppDriver.request("voice", 123, "{" + from + ",\"sendIM\":{\"roomId\":\"" + party.getId()
                + "\",\"messageInfo\":{\"text\":\"晚上好\",\"type\":3}}}");
        // The whole answer is the failure message, so a non-zero resultCode shows what the server
        // replied.
        assertTrue(answer, answer.contains("\"resultCode\":0"));
        AppDriver.waitUntil("the listener's message", () -> AppDriver.texts(screen).contains("阿北：晚上好"));

        // Counted before the empty send, so the equality at the end proves no line was added.
        int shown = AppDriver.texts(screen).size();
        AppDriver.tap(screen, "说点什么...");
        Dialog input = AppDriver.dialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("  ");
        input.findViewById(R.id.btn_send).performClick();
        // Runs the queued main-looper work from the click, such as the toast, before the asserts
        // read it.
        AppDriver.idle();
        assertEquals("请输入内容", AppDriver.toastText());
        assertEquals(shown, AppDriver.texts(screen).size());
    }
}
