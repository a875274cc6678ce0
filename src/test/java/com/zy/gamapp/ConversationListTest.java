package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zy.gamapp.ui.adapter.ConversationManagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 15: the Messages tab lists my conversations from the IM, with the last message (a custom one by its kind, a guard invitation opening the guard dialog from the chat) and its unread count; 批量清理消息 deletes the rows picked. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMessageFromAnotherUserShowsInMyList() {
        StoredUser other = AppDriver.addUser("13900000151", "晚风", 2);
        StoredUser second = AppDriver.addUser("13900000152", "阿紫", 2);
        Activity home = AppDriver.toHome("13900000015", "小明");
        View root = home.getWindow().getDecorView();
        String me = com.tencent.liteav.login.UserInfo.getInstance().getUserId();
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()),
                V2TIMManager.getMessageManager().createTextMessage("今晚有空吗"), me, null);
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(second.getUserId()),
                V2TIMManager.getMessageManager().createTextMessage("明天见"), me, null);

        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the messages in the list", () -> AppDriver.texts(root).containsAll(java.util.List.of("今晚有空吗", "明天见")));
        java.util.List<String> texts = AppDriver.texts(root);
        int at = texts.indexOf("今晚有空吗");
        org.junit.Assert.assertTrue(texts.toString(), texts.subList(at, at + 3).contains("晚风")); // her row names her by her nickname
        org.junit.Assert.assertTrue("unread count shown: " + texts, texts.subList(at, texts.size()).contains("1"));

        // 批量清理消息: the row picked and deleted leaves the list, the other stays
        AppDriver.click(home, R.id.iv_sort);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "批量清理消息");
        Activity manager = AppDriver.next();
        androidx.recyclerview.widget.RecyclerView rows = manager.findViewById(R.id.conversation_rcv);
        java.util.List<String> ids = new java.util.ArrayList<>();
        AppDriver.waitUntil("the rows to clean", () -> {
            ids.clear();
            ((ConversationManagerAdapter) rows.getAdapter()).getData().forEach(c -> ids.add(c.getId()));
            return ids.contains(String.valueOf(second.getUserId()));
        });
        rows.findViewHolderForAdapterPosition(ids.indexOf(String.valueOf(second.getUserId()))).itemView.performClick();
        AppDriver.click(manager, R.id.delete_btn);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.click(manager, R.id.toolbar_back_all);
        AppDriver.waitUntil("her row gone", () -> !AppDriver.texts(root).contains("明天见"));
        org.junit.Assert.assertTrue(AppDriver.texts(root).contains("今晚有空吗"));

        // a custom message (she invites me to guard her) shows by its kind, as the message popup names it; in the
        // chat its tap opens the guard dialog
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()), V2TIMManager.getMessageManager()
                .createCustomMessage("{\"customType\":6,\"id\":\"1\",\"content\":\"守护\"}".getBytes()), me, null);
        AppDriver.waitUntil("the custom message's kind in the list", () -> AppDriver.texts(root).contains("[邀请你守护]"));
        AppDriver.clickItem(root, "[邀请你守护]");
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("the invitation in the chat", () -> AppDriver.texts(chat).contains("[邀请你守护]"));
        AppDriver.click(chat, "[邀请你守护]");
        AppDriver.waitUntil("the guard dialog", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("守护她"));
    }
}
