package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.HeldGift;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 16: the chat's free offer (chat 115) shows a gift given for a while in the input bar's free row; tapping it, or
 * the free gift message (562) the chat received, sends it from the backpack (voice 74) to her; the row goes when
 * none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFreeGiftTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theFreeGiftIsSentFromTheRowAndFromItsMessage() {
        StoredUser her = AppDriver.addUser("13900011631", "小婉", 2);
        Activity home = AppDriver.toHome("13900011632", "阿亮");
        String me = UserInfo.getInstance().getUserId();
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new)));
        long now = System.currentTimeMillis();
        chat.backpack(AppDriver.SERVER.getStore().user(Long.valueOf(me))).add(new HeldGift(chat.getGifts().get(1), 2, now, now + 3_600_000));
        String offer = "{\"customType\":562,\"id\":\"2\",\"content\":\"送你一朵玫瑰，点击送给Ta\"}";
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(her.getUserId()), V2TIMManager.getMessageManager().createCustomMessage(offer.getBytes()), me, null);

        View screen = AppDriver.chatFromMessages(home, her, "在吗").getWindow().getDecorView();
        AppDriver.waitUntil("the free row", () -> screen.findViewById(R.id.rcvFreeBag).getVisibility() == View.VISIBLE
                && AppDriver.texts(screen.findViewById(R.id.rcvFreeBag)).contains("玫瑰"));
        AppDriver.idleFor(1000); // the bar's first tick: it shrinks inside its background, by the chat's own density
        int bar = screen.findViewById(R.id.viewPgb).getLayoutParams().width, background = screen.findViewById(R.id.viewPgbBg).getLayoutParams().width;
        assertTrue("bar " + bar + " over its background " + background, bar <= background);

        AppDriver.clickItem(screen.findViewById(R.id.rcvFreeBag), "玫瑰");
        // the rose's message shows in the open chat (and scrolls it to its end) before going back up
        AppDriver.waitUntil("the first rose", () -> her.getCrystals() == 10 && AppDriver.texts(screen).contains("玫瑰 ×1"));
        messages(screen).scrollToPosition(1); // back up to the offer, the first message, above the rose just sent
        AppDriver.idle();
        AppDriver.click(screen, "送你一朵玫瑰，点击送给Ta");
        AppDriver.waitUntil("the second rose and no free row", () -> her.getCrystals() == 20
                && screen.findViewById(R.id.rcvFreeBag).getVisibility() == View.GONE);
    }

    private static MessageLayout messages(View view) {
        if (view instanceof MessageLayout) return (MessageLayout) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            MessageLayout found = messages(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
