/*
 * Checks pinning and the intimacy shown in a chat against the local server. Two incoming texts
 * create two conversations: one from a stored user with a seeded closeness, and one from an id
 * never added as a user. The test sorts the list by time and pins each conversation through its
 * long-press menu. It checks that only the known user's conversation becomes top, and that the
 * other draws a toast. Opening the known chat must show the seeded closeness in its title.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Jobs 15 and 16: a conversation is pinned once the server's chat detail (chat 88) knows its user, one whose
 * user is gone is refused and cleared; the chat's detail (chat 87/88) shows our intimacy in the chat's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once, before the test adds users or logs in.
        AppDriver.server();
    }

    @Test
    public void aConversationIsPinnedAndItsChatShowsOurIntimacy() {
        StoredUser her = AppDriver.addUser("13900011611", "小雨", 2);
        Activity home = AppDriver.toHome("13900011612", "阿明");
        String me = com.tencent.liteav.login.UserInfo.getInstance().getUserId();
        // Seeds a closeness of 52.0 between her and me; it must show as 52.0℃ in the chat's title
        // at the end.
        AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new).addCloseness(her.getUserId(), Long.parseLong(me), 52.0);
        receive(String.valueOf(her.getUserId()), "早上好", me);
        // No user with this id is added in this test, so pinning its conversation is expected to
        // be refused.
        receive("199999", "还记得我吗", me);

        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        // Both texts must be in the list before sorting, so the sheet's choice applies to both
        // rows.
        AppDriver.waitUntil("both conversations", () -> AppDriver.texts(root).contains("早上好") && AppDriver.texts(root).contains("还记得我吗"));
        AppDriver.click(home, R.id.iv_sort);
        // The sheet is a dialog that opens after the click, so the test polls for it before
        // picking an entry.
        AppDriver.waitUntil("the sort sheet", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("按时间排序"));
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "按时间排序");

        pin(root, "早上好");
        // Pinning goes through the server's chat detail first, so the top flag is polled instead
        // of being read at once.
        AppDriver.waitUntil("her conversation pinned", () -> isTop(String.valueOf(her.getUserId())));
        pin(root, "还记得我吗");
        AppDriver.waitUntil("the gone user's conversation refused", () -> AppDriver.toastShown("该用户已注销，已自动清除"));
        // The toast alone doesn't prove the pin was withheld, so the conversation's top flag is
        // checked too.
        assertFalse(isTop("199999"));

        AppDriver.clickItem(root, "早上好");
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("our intimacy in the chat's title", () -> AppDriver.texts(chat).contains("52.0℃"));
    }

    /** Long-presses the conversation showing the text and picks 置顶 from its menu. */
    private static void pin(View root, String text) {
        // The long press opens a menu dialog asynchronously; the wait ensures the dialog holds the
        // 置顶 entry before it is clicked.
        AppDriver.longClickItem(root, text);
        AppDriver.waitUntil("the row's menu", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("置顶"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "置顶");
    }

    private static boolean isTop(String userId) {
        // Reads the list the conversation kit is showing and matches both the id and the top flag;
        // a conversation cleared from the list counts as not top.
        return ConversationManagerKit.getInstance().getUiShowConversationList().stream().anyMatch(c -> c.getId().equals(userId) && c.isTop());
    }

    /** A text from [from] reaches [to] through the IM. */
    private static void receive(String from, String text, String to) {
        // The IM double delivers the message as if from sent it; the null callback means no
        // delivery result is awaited.
        V2TIMManager.getMessageManager().sendMessageAs(from, V2TIMManager.getMessageManager().createTextMessage(text), to, null);
    }
}
