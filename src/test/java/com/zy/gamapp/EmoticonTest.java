package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.MoneyData;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 18, emoticons: a word typed in the chat finds the collected GIF of that name; the chat's emoji panel, its collected-emoticons page and the add tile open my
 * collection (the server's list); its box and dice tiles send their messages, and a collected GIF is sent (paid as a message; a
 * second tap at once is refused); 整理, picking one and 删除 removes it there and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aCollectedEmoticonIsDeleted() {
        StoredUser her = AppDriver.addUser("13900000211", "晚风", 2);
        Activity home = AppDriver.toHome("13900000021", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(180);
        AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new).addCloseness(me.getUserId(), her.getUserId(), 50);
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(new MoneyData()));
        chat.collect(me, "md5-a", "http://127.0.0.1/cat.gif");
        chat.collect(me, "md5-b", "http://127.0.0.1/dog.gif");
        View feed = home.getWindow().getDecorView();
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains("晚风"));
        feed.findViewById(R.id.ll_hi).performClick(); // 搭讪
        Activity screen = AppDriver.next();

        View root = screen.getWindow().getDecorView();
        AppDriver.type(screen, R.id.chat_message_input, "cat"); // a word typed searches the GIFs
        AppDriver.waitUntil("the GIF found", () -> list(root, "GifEmojiAdapter") != null && list(root, "GifEmojiAdapter").getAdapter().getItemCount() == 1);
        AppDriver.type(screen, R.id.chat_message_input, "");
        AppDriver.click(screen, R.id.face_btn);
        AppDriver.waitUntil("the emoji panel", () -> find(root, TabLayout.class) != null && ((TabLayout) find(root, TabLayout.class)).getTabCount() > 1);
        ((TabLayout) find(root, TabLayout.class)).getTabAt(1).select();
        AppDriver.waitUntil("the collected page", () -> list(root, "EmoticonLikeAdapter") != null && list(root, "EmoticonLikeAdapter").getChildCount() > 2);
        list(root, "EmoticonLikeAdapter").getChildAt(1).performClick(); // the box (finger guessing)
        AppDriver.pause();
        list(root, "EmoticonLikeAdapter").getChildAt(2).performClick(); // the dice
        AppDriver.waitUntil("the box and the dice in the chat", () -> ChatTest.shown(root).stream().anyMatch(t -> t.startsWith("[猜拳]"))
                && ChatTest.shown(root).stream().anyMatch(t -> t.startsWith("[骰子]")));
        AppDriver.pause();
        long before = me.getDiamonds();
        list(root, "EmoticonLikeAdapter").getChildAt(3).performClick(); // a collected GIF: the panel's check and the sender's pass the one tap
        AppDriver.idle();
        list(root, "EmoticonLikeAdapter").getChildAt(3).performClick(); // a second tap at once is refused
        AppDriver.waitUntil("the GIF paid", () -> me.getDiamonds() == before - 10);
        AppDriver.pause();
        assertEquals(before - 10, me.getDiamonds());
        list(root, "EmoticonLikeAdapter").getChildAt(0).performClick(); // the add tile opens my collection
        Activity emoticons = AppDriver.next();
        RecyclerView list = emoticons.findViewById(R.id.recyclerView);
        AppDriver.waitUntil("my two emoticons", () -> list.getAdapter().getItemCount() == 3);

        AppDriver.click(emoticons, R.id.rightText); // 整理
        AppDriver.pause();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.pause();
        AppDriver.click(emoticons, R.id.delete);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "删除(1)");
        AppDriver.waitUntil("one left", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, chat.emoticons(me).size());
    }

    private static RecyclerView list(View root, String adapter) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getClass().getSimpleName().equals(adapter) && root.isShown()) return (RecyclerView) root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root) && root.isShown()) return root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
