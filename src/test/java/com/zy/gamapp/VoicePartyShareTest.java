/*
 * Brings three users to one share. The owner enters the room and a friend sets a nickname, each on
 * a separate device in this process, and a text is sent between the friend and the signed-in
 * listener so a recent chat exists. The listener enters the party, opens the share panel and sees
 * the friend listed. The family row is refused because the listener has no family, and the card is
 * then sent to the friend. The friend's chat is polled until its last party card is this party's,
 * with the matching room id and the listener as its source.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, share: a listener opens the room's share panel, whose friend row lists their recent chats; 我的家族 without a
 * family is refused; the friend they pick gets the party's share card from them through the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePartyShareTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aListenerSharesThePartyWithAFriend() {
        StoredUser owner = AppDriver.addUser("13900000275", "小春", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小春的分享派对");
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        ownerPhone.run(() -> TUIRoomEngine.sharedInstance().enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        StoredUser friend = AppDriver.addUser("13900000276", "小冬", 2);
        String friendId = String.valueOf(friend.getUserId());
        V2TIMManager.Device friendPhone = new V2TIMManager.Device(friendId);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("小冬");
        // The nickname is set on the friend's own device, so the panel can show the friend by the
        // name the wait below looks for.
        friendPhone.run(() -> V2TIMManager.getInstance().setSelfInfo(profile, null));

        Activity home = AppDriver.toHome("13900000029", "阿南");
        String me = UserInfo.getInstance().getUserId();
        V2TIMManager.getMessageManager().sendMessageAs(friendId, V2TIMManager.getMessageManager().createTextMessage("在吗"), me, null);
        Activity room = AppDriver.enterParty(home, "小春的分享派对");
        // Membership is read from the server's party record, so the entry has reached the server
        // before the share button is used.
        AppDriver.waitUntil("in the party", () -> party.getMembers().contains(Long.valueOf(me)));
        AppDriver.click(room, R.id.shareBtn);
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(panel, "小冬");
        AppDriver.clickItem(panel, "我的家族");
        AppDriver.waitUntil("\"暂未加入家族\"", () -> AppDriver.toastShown("暂未加入家族"));

        AppDriver.clickItem(panel, "小冬");
        AppDriver.click(panel, "发送");
        AppDriver.waitUntil("\"分享成功\"", () -> AppDriver.toastShown("分享成功"));
        // her chat with me ends with the party's card, which her chat opens the party from
        VoicePartyShareBean[] card = new VoicePartyShareBean[1];
        AppDriver.waitUntil("the share card in her chat", () -> (card[0] = AppDriver.lastPartyCard(friendPhone, me, null)) != null
                && card[0].getPartyId() == party.getId());
        assertEquals(party.getRoomId(), card[0].getRoomId());
        assertEquals(me, card[0].getSourceUserId());
        // Both extra devices are closed only after every assertion passes; a failed assertion
        // skips these lines.
        friendPhone.close();
        ownerPhone.close();
    }
}
