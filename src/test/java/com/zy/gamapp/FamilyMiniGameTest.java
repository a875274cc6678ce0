/*
 * Checks that a mini game picked in the family chat becomes a family invitation. The owner opens
 * the chat's more panel, taps 小游戏 and picks 五子棋 from the game list dialog. The stored invitation
 * is then read from the server's AccountData, and its card is awaited in the chat. The member
 * accepts it with a direct server call.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountData;
import localserver.StoredFamily;
import localserver.StoredMiniGame;
import localserver.StoredUser;

/**
 * Job 37 with job 51: the family chat's bottom entries (live:270) bring the 小游戏 entry; a game
 * picked there invites the family, its card shows in the chat, and a member's accept starts it.
 * The chat's "more" menu holds the same entry.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMiniGameTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGamePickedInTheFamilyChatInvitesTheFamily() {
        StoredUser owner = AppDriver.addUser("13900005301", "族长阿成", 1);
        StoredUser member = AppDriver.addUser("13900005302", "族员小雨", 2);
        StoredFamily family = AppDriver.family(owner, "棋牌家族", member);

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900005301", "族长阿成"));
        View root = chat.getWindow().getDecorView();
        AppDriver.click(chat, R.id.more_btn);
        AppDriver.idleFor(500);
        // 家族公告 and 小游戏 are both awaited, so the panel has its entries before one is tapped.
        AppDriver.waitForText(root, "家族公告");
        AppDriver.waitForText(root, "小游戏");
        AppDriver.tap(root, "小游戏");
        AppDriver.waitUntil("the game list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("五子棋"));
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "五子棋");
        AccountData data = AppDriver.SERVER.getStore().part(AccountData.class, AccountData::new);
        // Polls the shared store until the app's pick has produced a stored invitation.
        AppDriver.waitUntil("the invitation", () -> !data.getMiniGames().isEmpty());
        StoredMiniGame game = data.getMiniGames().get(0);
        // Boxed so both sides compare as Integer objects; the invitation must carry this family's
        // id.
        assertEquals(Integer.valueOf(family.getId()), game.getFamilyId());
        AppDriver.waitForText(root, "邀请你玩五子棋");

        // Sent as the member, with the invitation's id read from the store.
        String accept = "{\"userId\":\"" + member.getUserId() + "\",\"requestParam\":{\"act\":2,\"id\":\"" + game.getId() + "\"}}";
        assertTrue(AppDriver.request("live", 427, accept).contains("\"resultCode\":0"));
        // After the accept, the game's player is the member, compared as a Long.
        assertEquals(Long.valueOf(member.getUserId()), game.getPlayer());
    }
}
