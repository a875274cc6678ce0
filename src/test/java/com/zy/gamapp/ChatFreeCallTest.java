/*
 * Checks that a held call card pays for a video call started from a free call message. The test
 * gives me zero diamonds and a card in the server's ChatData, and she sends the 563 offer through
 * the IM. It grants the camera and microphone permissions so the call screen can start. In the
 * opened chat the card must show in the free row. Tapping the offer must open TCVideoCallActivity.
 * The test then polls until the card's count drops to zero and the server holds my video call with
 * one card minute.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.CallsData;
import localserver.ChatData;
import localserver.HeldCallCard;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 16: a call card I hold shows in the chat's free row (chat 115's video_card); the free call message (563) she sent
 * dials her by video with it (im 10's knapsackId): the card pays the first minute, so I need no diamonds, and is used up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFreeCallTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once for the class, before any user or store part is
        // touched.
        AppDriver.server();
    }

    @Test
    public void theCallCardDialsFromItsMessage() {
        StoredUser her = AppDriver.addUser("13900011641", "小雯", 2);
        AppDriver.SERVER.getStore().newToken(her);
        // Granting camera and microphone up front lets the video call screen start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900011642", "阿杰");
        StoredUser me = AppDriver.user("13900011642");
        // With zero diamonds the call can only go through if the card pays for it.
        me.setDiamonds(0);
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(money));
        long expiry = System.currentTimeMillis() + 3_600_000;
        // The card runs from now to an hour ahead, so it is valid when tapped. Its first value, 7,
        // matches the offer's id below.
        HeldCallCard card = new HeldCallCard(7, 1, 1, expiry - 3_600_000, expiry);
        chat.callCards(me).add(card);
        // expand is JSON nested as an escaped string inside the message JSON; its expireTime
        // matches the card's expiry.
        String offer = "{\"customType\":563,\"id\":\"7\",\"content\":\"送你一张视频卡，点击和Ta视频\",\"expand\":\"{\\\"useMode\\\":2,\\\"expireTime\\\":" + expiry + "}\"}";
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(her.getUserId()), V2TIMManager.getMessageManager().createCustomMessage(offer.getBytes()), String.valueOf(me.getUserId()), null);

        View screen = AppDriver.chatFromMessages(home, her, "在吗").getWindow().getDecorView();
        AppDriver.waitUntil("the card in the free row", () -> screen.findViewById(R.id.rcvFreeBag).getVisibility() == View.VISIBLE
                && AppDriver.texts(screen.findViewById(R.id.rcvFreeBag)).contains("视频卡"));

        AppDriver.click(screen, "送你一张视频卡，点击和Ta视频");
        // The tap must open the video call screen directly, with no recharge dialog in between.
        assertTrue(AppDriver.next() instanceof TCVideoCallActivity);
        // The CallsData part is built on the same MoneyData as ChatData, so both parts work on one
        // money store.
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, () -> new CallsData(money));
        // The card is consumed and the call is booked on the server asynchronously, so both are
        // polled together; a call by me of type 1 with one card minute ties the call to the card.
        AppDriver.waitUntil("the video call paid by the card", () -> card.getCount() == 0
                && calls.getCalls().values().stream().anyMatch(c -> c.getCaller() == me && c.getType() == 1 && c.getCardMinutes() == 1));
    }
}
