/*
 * Checks that a party share card sent by a friend reaches the signed-in user and leads into the
 * party. The owner's phone is a separate V2TIMManager.Device that enters the party's room, and the
 * friend is added straight to the stored party's members. A raw request sent as the friend shares
 * the party to the signed-in user's id. The test then waits for the card text in the message list
 * and in the chat, and taps it. It passes once that user's id is among the party's members.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 16, the party share card: a card a friend in a party sent me (custom type 576) shows in my list and my chat as
 * the party's invitation, and my tap on it in the chat takes me into the party.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyCardTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aFriendsShareCardTakesMeIntoTheParty() {
        StoredUser owner = AppDriver.addUser("13900000277", "小夏", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小夏的派对");
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        // The room entry runs as the owner's user on the simulated device, while the app itself is
        // signed in as someone else.
        ownerPhone.run(() -> TUIRoomEngine.sharedInstance().enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        StoredUser friend = AppDriver.addUser("13900000278", "小秋", 2);
        party.getMembers().add(friend.getUserId());

        Activity home = AppDriver.toHome("13900000030", "阿北");
        // Read only after toHome, once sign-in has set the current user.
        String me = UserInfo.getInstance().getUserId();
        AppDriver.request("voice", 29, "{\"userId\":\"" + friend.getUserId() + "\",\"voiceReqDto\":{\"partyId\":" + party.getId()
                + ",\"shareType\":\"1\",\"toUserIdList\":[\"" + me + "\"]}}");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        String card = "[派对邀请]邀请你来派对「小夏的派对」";
        AppDriver.waitUntil("her card in my list", () -> AppDriver.texts(root).contains(card));
        AppDriver.clickItem(root, card);
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("the card in the chat", () -> AppDriver.texts(chat).contains(card));
        AppDriver.click(chat, card);
        // Members are Long ids while UserInfo gives a String, so the id is converted or contains
        // could never match.
        AppDriver.waitUntil("in the party", () -> party.getMembers().contains(Long.valueOf(me)));
        ownerPhone.close();
    }
}
