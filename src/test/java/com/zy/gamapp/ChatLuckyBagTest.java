package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zy.gamapp.dialogs.RechargeBottomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.ChatLuckyBag;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 16: a lucky bag (福袋) the operator gave me for chatting with her shows in the chat's free row (chat 115's luckBag)
 * with its reply rounds; each message of mine answering hers ends a round (system event 4), a message the IM refuses for
 * too few diamonds ends none, and the last round opens the bag (event 5): LuckyBagDialog shows the award, now in my backpack.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLuckyBagTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theBagOpensAfterItsReplyRounds() {
        StoredUser her = AppDriver.addUser("13900011661", "小雅", 2);
        Activity home = AppDriver.toHome("13900011662", "阿文");
        StoredUser me = AppDriver.user("13900011662");
        me.setDiamonds(10);
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new)));
        ChatLuckyBag bag = chat.giveLuckyBag(me, her, "新人福袋", 2, 1, 2, 3_600_000);
        V2TIMManager.Device herPhone = new V2TIMManager.Device(String.valueOf(her.getUserId()));

        Activity screen = AppDriver.chatFromMessages(home, her, "在吗");
        View root = screen.getWindow().getDecorView();
        TextView tip = screen.findViewById(R.id.luckyBagContent);
        AppDriver.waitUntil("the bag in the free row", () -> AppDriver.texts(screen.findViewById(R.id.rcvFreeBag)).contains("新人福袋")
                && tip.getText().toString().contains("回复0/2个回合，可获得玫瑰x1"));

        herPhone.run(() -> send(me, "你好呀"));
        send(screen, "很高兴认识你");
        AppDriver.waitUntil("the first round", () -> tip.getText().toString().contains("回复1/2个回合"));

        herPhone.run(() -> send(me, "在干嘛"));
        send(screen, "看书");
        AppDriver.waitUntil("the refused message", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RechargeBottomDialog.class));
        assertEquals(1, bag.getRoundsDone());
        AppDriver.dialog().dismiss();

        me.setDiamonds(10);
        send(screen, "看书");
        AppDriver.waitUntil("the bag opened", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("新人福袋", "玫瑰x1"))
                && chat.backpack(me).stream().anyMatch(g -> g.getGift().getTitle().equals("玫瑰") && g.getCount() == 1)
                && root.findViewById(R.id.rcvFreeBag).getVisibility() == View.GONE);
    }

    /** Her phone's message to me, through the IM as her app sends it. */
    private static void send(StoredUser to, String text) {
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), String.valueOf(to.getUserId()),
                null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null);
    }

    /** I type and send a text in the chat. */
    private static void send(Activity chat, String text) {
        AppDriver.type(chat, R.id.chat_message_input, text);
        AppDriver.click(chat, R.id.send_btn);
    }
}
