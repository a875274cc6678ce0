/*
 * Exercises the chat square end to end with a second IM device standing in for her phone. She
 * joins the square's group and sends me a text, so the Messages list shows the 聊天广场 row. My
 * message must then appear in her group history, and hers must appear after mine in the open
 * square. The test then clears the server's square channels and adds a banner. It reopens the
 * square and clicks the banner's current page, which must open a page titled with the banner's
 * text. The device is closed once her messages are sent.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.StoredUser;

/**
 * Job 21, chat square: from the Messages tab's 聊天广场 row the square opens on the server's channel;
 * a message sent there reaches another user in the square, and hers reaches the open square.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSquareTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once, before the device and login use it.
        AppDriver.server();
    }

    @Test
    public void aMessageInTheSquareReachesAnotherUser() {
        StoredUser other = AppDriver.addUser("13900000211", "晚风", 2);
        Activity home = AppDriver.toHome("13900000021", "小刚");
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(other.getUserId()));
        // Runs as her device, so the group join counts for her and not for the logged-in user.
        phone.run(() -> V2TIMManager.getInstance().joinGroup("chat_square_1", "", null));
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()), // a conversation, so the list shows
                V2TIMManager.getMessageManager().createTextMessage("广场见"), com.tencent.liteav.login.UserInfo.getInstance().getUserId(), null);
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the square's row", () -> AppDriver.texts(root).contains("聊天广场"));
        AppDriver.clickItem(root, "聊天广场");
        Activity square = AppDriver.next();
        // The input exists only once the square has joined its channel, so the wait checks both
        // that it exists and that it is shown.
        AppDriver.waitUntil("the square's input", () -> square.findViewById(R.id.chat_message_input) != null
                && square.findViewById(R.id.chat_message_input).isShown());

        ((EditText) square.findViewById(R.id.chat_message_input)).setText("大家晚上好");
        square.findViewById(R.id.send_btn).performClick();
        // A one-slot array lets the callback hand its result out of the lambda.
        String[] seen = new String[1];
        AppDriver.waitUntil("the message on her phone", () -> {
            // Each poll reads her latest group message afresh, so the wait ends once my text has
            // reached her copy of the group.
            phone.run(() -> V2TIMManager.getMessageManager().getGroupHistoryMessageList("chat_square_1", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> messages) {
                    // An empty history or a non-text message yields "", and the wait keeps
                    // polling.
                    seen[0] = messages.isEmpty() || messages.get(0).getTextElem() == null ? "" : messages.get(0).getTextElem().getText();
                }

                @Override
                public void onError(int code, String desc) {
                    // An error is recorded rather than thrown, so a transient failure just fails
                    // one poll.
                    seen[0] = "error " + code;
                }
            }));
            return "大家晚上好".equals(seen[0]);
        });

        AppDriver.pause();
        ((EditText) square.findViewById(R.id.chat_message_input)).setText("有人吗");
        square.findViewById(R.id.send_btn).performClick();
        // The group id goes as the third argument, with no receiver user, so this is a group
        // message into the square.
        phone.run(() -> V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好呀"),
                null, "chat_square_1", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null));
        phone.close();
        // the open square shows both of mine and her answer, in order
        AppDriver.waitUntil("her answer in the square", () -> String.join("|", ChatTest.shown(square.getWindow().getDecorView())).endsWith("大家晚上好|有人吗|你好呀"));
        org.junit.Assert.assertTrue(AppDriver.texts(square.getWindow().getDecorView()).contains("晚风")); // named by her nickname

        // with every channel closed, the square's web banner still opens its page
        AppDriver.click(square, R.id.iv_back);
        // Clears the channel list the square reads, so the reopened square has no channel to join.
        AppDriver.SERVER.getStore().part(localserver.ChatData.class, () -> new localserver.ChatData(new localserver.MoneyData())).getSquareChannels().clear();
        // The banner's title is what the opened page must show at the end.
        AppDriver.SERVER.getStore().addBanner(31, 1, "广场活动", "", "https://portal.example/square.html");
        AppDriver.clickItem(root, "聊天广场");
        // The cast requires the row to open ChatSquareActivity again.
        com.zy.banner.Banner<?, ?> banner = ((com.zy.gamapp.ui.chat.chat.ChatSquareActivity) AppDriver.next()).getBinding().banner; // in its float window
        AppDriver.waitUntil("the banner", () -> banner.isShown() && banner.getItemCount() > 0);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so pages are
        // reached through that view's layout manager.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) banner.getViewPager2().getChildAt(0);
        // The current page is laid out asynchronously, so the test waits for its view before
        // clicking it.
        AppDriver.waitUntil("the banner's page", () -> pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()) != null);
        pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()).performClick();
        // Runs the main looper so the click's page start is queued before next() is read.
        AppDriver.idle();
        org.junit.Assert.assertEquals("广场活动", ((android.widget.TextView) AppDriver.next().findViewById(R.id.title_tv)).getText().toString());
    }
}
