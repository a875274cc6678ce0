package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.dialogs.RechargeBottomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 17: the gift button of a chat opens the gift panel with the server's gifts; a sent gift moves
 * its price from the sender's diamonds to the receiver's crystals (booked for the income page) and
 * shows in the chat; a gift dearer than the balance is refused and the recharge dialog opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once before the test logs in.
        AppDriver.server();
    }

    @Test
    public void aGiftIsPaidAndShowsInTheChat() {
        StoredUser her = AppDriver.addUser("13900000171", "晚风", 2);
        Activity home = AppDriver.toHome("13900000017", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        // 30 diamonds cover the greeting's 10 and the rose's 10, leaving 10. That is too little
        // for the sports car, so the last step must be refused.
        me.setDiamonds(30);
        View feed = home.getWindow().getDecorView();
        // The feed must show her before her row's greet button is clicked.
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains("晚风"));
        feed.findViewById(R.id.ll_hi).performClick(); // 搭讪 (10 diamonds)
        Activity chat = AppDriver.next();
        // The greeting costs 10: 30 → 20.
        assertEquals(20, me.getDiamonds());

        View panel = openGiftPanel(chat);
        AppDriver.clickItem(panel, "玫瑰");
        AppDriver.click(panel, "赠送");
        // Gift messages read as "[礼物] name x count" in the list; the wait covers the server round
        // trip and the list refresh.
        AppDriver.waitUntil("the gift in the chat", () -> rows(chat).contains("[礼物] 玫瑰x1"));
        assertEquals(10, me.getDiamonds());
        // Her 20 crystals are consistent with 10 from the greeting and 10 from the rose. The
        // record check below pins the rose's 10 to a gift entry.
        assertEquals(20, her.getCrystals());
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        assertTrue(money.getRecords().stream().anyMatch(r -> r.getUserId() == her.getUserId()
                && r.getKind().equals("crystal") && r.getDesc().equals("礼物") && r.getChange() == 10));

        panel = openGiftPanel(chat);
        AppDriver.clickItem(panel, "跑车");
        AppDriver.click(panel, "赠送");
        // A refused gift shows its recharge dialog in place of the gift panel, found by the
        // dialog's class inside the top dialog.
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RechargeBottomDialog.class));
        // The refused gift must take nothing: still 10 after the rose.
        assertEquals(10, me.getDiamonds());
    }

    /** The rows of the chat's message list, as the list shows them. */
    private static List<String> rows(Activity chat) {
        // The message list is searched for in the whole window, so no view id is needed.
        MessageLayout list = find(chat.getWindow().getDecorView());
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Starts at index 1, so the adapter's first item is not read as a message row.
        for (int i = 1; i < adapter.getItemCount(); i++) rows.add(MessageListAdapter.contentText(adapter.getItem(i)));
        return rows;
    }

    /**
     * Depth-first search returning the first MessageLayout found, or null if the tree holds none.
     */
    private static MessageLayout find(View view) {
        if (view instanceof MessageLayout) return (MessageLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            MessageLayout found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Called again for each gift; the wait on 玫瑰 ensures the panel has loaded the server's gift
     * list before an item is clicked.
     */
    private static View openGiftPanel(Activity chat) {
        AppDriver.click(chat, R.id.gift_btn);
        AppDriver.waitUntil("the gift panel", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("玫瑰"));
        // Returns the dialog's root, so item and button lookups stay inside the panel.
        return AppDriver.dialog().getWindow().getDecorView();
    }
}
