/*
 * Checks the family party entry in the family chat from start to finish. The setup makes two
 * families, each owner with a room set to visible 1, and signs the owner in separately so he
 * counts as online. Member 小蓝 opens the family chat, where the online members are checked. She
 * then opens the 家族派对 sheet, which lists only her own family's room, and enters that room. The app
 * then switches to 小紫, who creates a family-only party from the sheet's add entry, and the
 * server's PartyData is checked for it.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.zy.gamapp.ui.chat.chat.ChatFragment;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.PartyData;
import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 37: the family chat's bottom entry 家族派对 (live:270) opens the family's rooms
 * (FamilyVoiceRoomDialog); a member taps the family's room and is in the party. Another
 * family's room is not listed. Another member creates a family-only party from the sheet's "+"
 * (the create screen's room type 仅家族可见). The chat lists the members signed in now.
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
        StoredUser creator = AppDriver.addUser("13900005314", "族员小紫", 2);
        StoredUser stranger = AppDriver.addUser("13900005313", "别家族长", 1);
        AppDriver.family(owner, "夜聊家族", AppDriver.user("13900005312"), creator);
        AppDriver.family(stranger, "别的家族");
        StoredParty party = AppDriver.party(owner);
        // Visible 1 is the value the family-only room type later stores, so this room counts as a
        // family room.
        party.setVisible(1);
        StoredParty other = AppDriver.party(stranger);
        // Set the same way, so its absence from the sheet comes only from its belonging to another
        // family.
        other.setVisible(1);

        AppDriver.SERVER.getStore().newToken(owner); // 族长阿泽 is signed in on his own phone
        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900005312", "族员小蓝"));
        View root = chat.getWindow().getDecorView();
        // the chat's online members (voice:264): the members signed in now, not 族员小紫
        ChatFragment chatFragment = (ChatFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.chat_container);
        // Accounts are strings, so the ids are converted; the set comparison ignores order and
        // duplicates.
        AppDriver.waitUntil("the online members", () -> chatFragment.groupMemberList.stream().map(GroupMemberInfo::getAccount).collect(Collectors.toSet())
                .equals(Set.of(String.valueOf(owner.getUserId()), String.valueOf(AppDriver.user("13900005312").getUserId()))));
        AppDriver.click(chat, R.id.more_btn);
        AppDriver.idleFor(500);
        AppDriver.waitForText(root, "家族派对");
        AppDriver.tap(root, "家族派对");
        AppDriver.waitUntil("the family's rooms", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("族长阿泽的房间"));
        View sheet = AppDriver.dialog().getWindow().getDecorView();
        // Both rooms carry the same visibility, so this checks that rooms are filtered by family.
        assertFalse(AppDriver.texts(sheet).contains("别家族长的房间"));
        AppDriver.clickItem(sheet, "族长阿泽的房间");
        Activity room = AppDriver.next();
        assertEquals("TalkLiveRoomActivity", room.getClass().getSimpleName());
        // Entering the room adds 小蓝 to the party's members on the server.
        assertTrue(party.getMembers().contains(AppDriver.user("13900005312").getUserId()));

        // Granted on the shadow application before 小紫 reaches the create screen and the room it
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity creatorChat = AppDriver.toFamilyChat(AppDriver.switchUser(room, "13900005314", "族员小紫"));
        AppDriver.click(creatorChat, R.id.more_btn);
        AppDriver.idleFor(500);
        AppDriver.waitForText(creatorChat.getWindow().getDecorView(), "家族派对");
        AppDriver.tap(creatorChat.getWindow().getDecorView(), "家族派对");
        // The add entry is looked up by id and is clicked directly below.
        AppDriver.waitUntil("the create entry", () -> AppDriver.dialog() != null && AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.addItemView) != null);
        AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.addItemView).performClick();
        Activity create = AppDriver.next();
        // The room type row opens a dialog listing the types, from which 仅家族可见 is picked.
        AppDriver.click(create, R.id.roomTypeLayout);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "仅家族可见");
        AppDriver.waitForText(create.getWindow().getDecorView(), "仅家族可见");
        AppDriver.click(create, R.id.btnCreate);
        assertEquals("TalkLiveRoomActivity", AppDriver.next().getClass().getSimpleName());
        PartyData parties = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new);
        // The stored party of 小紫 must exist and carry visible 1, the family-only value.
        AppDriver.waitUntil("her family-only party", () -> parties.liveOf(creator.getUserId()) != null && parties.liveOf(creator.getUserId()).getVisible() == 1);
    }
}
