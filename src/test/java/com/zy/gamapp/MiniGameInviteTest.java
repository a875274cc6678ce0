/*
 * He sends the invitation by a direct server request with act 1, confCode gobang and my id. The
 * test, signed in as me, reaches his conversation in Messages and taps the card. The first stored
 * mini-game records the state and player that my tap sets. The game page opened afterwards must
 * carry his id.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.web.GameWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountData;
import localserver.StoredMiniGame;
import localserver.StoredUser;

/**
 * Job 16, the mini-game invitation (type 583): another user's invitation shows in my chat with him as
 * the game card; my tap on it accepts and opens the game page with him; a second tap is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameInviteTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void tappingHisInvitationStartsTheGame() {
        StoredUser him = AppDriver.addUser("13900005201", "邀我下棋", 1);
        Activity home = AppDriver.toHome("13900005202", "被邀的她");
        // My id as the app holds it after login; it addresses the invitation and is later compared
        // with the game's player.
        String me = UserInfo.getInstance().getUserId();
        AppDriver.request("live", 427, "{\"userId\":\"" + him.getUserId() + "\",\"requestParam\":{\"act\":1,\"confCode\":\"gobang\",\"toUserId\":\""
                + me + "\"}}");

        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        String his = String.valueOf(him.getUserId());
        AppDriver.waitUntil("his conversation", () -> AppDriver.texts(root).contains("邀我下棋"));
        AppDriver.clickItem(root, "邀我下棋");
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(chat, "邀请你玩五子棋");
        AppDriver.click(chat, "邀请你玩五子棋");

        // Read as the first stored mini-game; this test creates one invitation.
        StoredMiniGame game = AppDriver.SERVER.getStore().part(AccountData.class, AccountData::new).getMiniGames().get(0);
        // Polls because the accept triggered by the tap is asynchronous; state 1 marks the started
        // game.
        AppDriver.waitUntil("the game started", () -> game.getState() == 1);
        // The accepting user, me, is recorded as the player.
        assertEquals(Long.valueOf(me), game.getPlayer());
        Activity page = AppDriver.next();
        assertTrue(page instanceof GameWebActivity);
        // The page is started with his id as the one to play against, in the same string form as
        // the server id.
        assertEquals(his, page.getIntent().getStringExtra("toUserId"));

        // Lets 1100 ms of idle time pass before tapping the card again on the already-started
        // game.
        AppDriver.idleFor(1100);
        AppDriver.click(chat, "邀请你玩五子棋");
        AppDriver.waitUntil("the second accept refused", () -> AppDriver.toastShown("邀请已失效"));
    }
}
