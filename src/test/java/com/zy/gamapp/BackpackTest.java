package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 17, backpack: the gift panel of a chat opens on the backpack when I hold gifts; a held rose
 * sent from it costs no diamonds, leaves the backpack (x2 -> x1) and goes to her crystals, and its
 * gift message shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aHeldGiftIsSentFromTheBackpack() {
        StoredUser her = AppDriver.addUser("13900000191", "晚风", 2);
        Activity home = AppDriver.toHome("13900000019", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(10);
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(new MoneyData()));
        chat.give(me, 2, 2); // two roses
        View feed = home.getWindow().getDecorView();
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains("晚风"));
        feed.findViewById(R.id.ll_hi).performClick(); // 搭讪 (10 diamonds)
        Activity screen = AppDriver.next();

        AppDriver.click(screen, R.id.gift_btn);
        AppDriver.waitUntil("the backpack", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("x2"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "x2");
        sendFromBackpack(panel);
        AppDriver.waitUntil("the gift in the chat", () -> AppDriver.texts(screen.getWindow().getDecorView()).contains("玫瑰 ×1"));
        assertEquals(0, me.getDiamonds());
        assertEquals(1, chat.backpack(me).get(0).getCount());
        assertEquals(20, her.getCrystals());
    }

    /** Taps 赠送 of the backpack page (the page that shows the held gifts' counts). */
    private static void sendFromBackpack(View panel) {
        View item = find(panel, "x2");
        View page = item;
        while (AppDriver.findById(page, R.id.tvSendGift) == null) page = (View) page.getParent();
        AppDriver.findById(page, R.id.tvSendGift).performClick();
        AppDriver.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
