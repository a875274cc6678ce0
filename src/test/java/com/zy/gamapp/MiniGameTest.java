/*
 * Signs in as a man with 30 diamonds and opens a chat with a seeded woman from the feed's hello
 * button. Before any gift, the 小游戏 entry shows the closeness tip. Sending a 玫瑰 brings him from 30
 * to 10 diamonds. Then the same entry lists the games, and picking 五子棋 stores an invitation to
 * her. Her acceptance is sent as a direct server request with act 2 and the invitation's id.
 * Repeating that request must be refused.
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
 * Job 51: the chat's 小游戏 entry asks for closeness first; after a gift it lists the platform's
 * games, a pick invites her, and when her app accepts, mine opens the game page on my player's
 * address; her second accept is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGameInvitedFromTheChatOpensWhenSheAccepts() {
        StoredUser her = AppDriver.addUser("13900005101", "下棋的她", 2);
        Activity home = AppDriver.toHome("13900005102", "下棋的人");
        // Fetches the stored user by the app's login id, so the diamonds set next are the balance
        // the server charges.
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(30);
        View feed = home.getWindow().getDecorView();
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains("下棋的她"));
        // Takes the first hello button found in the feed, expected to be on her card.
        feed.findViewById(R.id.ll_hi).performClick();
        Activity chat = AppDriver.next();
        View root = chat.getWindow().getDecorView();
        AppDriver.waitForText(root, "小游戏");
        AppDriver.tap(root, "小游戏");
        AppDriver.waitUntil("the closeness tip", () -> AppDriver.dialog() != null
                && String.join("", AppDriver.texts(AppDriver.dialog().getWindow().getDecorView())).contains("才可以玩小游戏"));

        AppDriver.idleFor(3100);
        AppDriver.click(chat, R.id.gift_btn);
        AppDriver.waitUntil("the gift panel", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("玫瑰"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "玫瑰");
        AppDriver.click(panel, "赠送");
        // The balance falls from 30 to 10, confirming the server charged the gift.
        AppDriver.waitUntil("the gift paid", () -> me.getDiamonds() == 10);

        AppDriver.idleFor(1100);
        // Tapped again after the gift; now the entry lists the games instead of the tip.
        AppDriver.tap(root, "小游戏");
        AppDriver.waitUntil("the game list", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("五子棋"));
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "五子棋");
        AccountData data = AppDriver.SERVER.getStore().part(AccountData.class, AccountData::new);
        // Waits on the store, since the request sent by the pick is asynchronous.
        AppDriver.waitUntil("the invitation", () -> !data.getMiniGames().isEmpty());
        StoredMiniGame game = data.getMiniGames().get(0);
        // Cast so assertEquals compares two long values; the invitation must be addressed to her
        // id.
        assertEquals(her.getUserId(), (long) game.getToUserId());

        // Act 2 with the invitation's id, sent as her user, is her accept; the same string is
        // reused for the repeat.
        String accept = "{\"userId\":\"" + her.getUserId() + "\",\"requestParam\":{\"act\":2,\"id\":\"" + game.getId() + "\"}}";
        assertTrue(AppDriver.request("live", 427, accept).contains("\"resultCode\":0"));
        Activity page = AppDriver.next();
        assertTrue(page instanceof GameWebActivity);
        // The game page's address carries the invitation's guid, tying the page to this game.
        assertTrue(page.getIntent().getStringExtra("gameUrl").contains("guid=" + game.getGuid()));
        assertEquals(String.valueOf(her.getUserId()), page.getIntent().getStringExtra("toUserId"));
        // The identical accept, sent after the game started, is refused.
        assertTrue(AppDriver.request("live", 427, accept).contains("邀请已失效"));
    }
}
