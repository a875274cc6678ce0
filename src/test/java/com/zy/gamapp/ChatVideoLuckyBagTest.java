package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.ChatLuckyBag;
import localserver.MoneyData;
import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 16: a video lucky bag (videoLuckBag) the operator gave me for meeting her shows in the chat's free row (chat 115's
 * luckBag); a video call of 39 s between us leaves it open, one of 40 s from the chat's video button opens it when it
 * ends (event 5): LuckyBagDialog shows the award, now in my backpack, and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoLuckyBagTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theBagOpensOnAVideoCallOfFortySeconds() {
        AppDriver.Callee her = new AppDriver.Callee("13900011663", "小宁");
        Activity home = AppDriver.toHome("13900011664", "阿明");
        StoredUser me = AppDriver.user("13900011664");
        me.setDiamonds(100);
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new)));
        ChatLuckyBag bag = chat.giveLuckyBag(me, her.user, "见面福袋", 2, 1, 0, 3_600_000, ChatData.VIDEO_BAG);
        // a video call of 39 s between us leaves it open
        StoredCall shortCall = her.calls.dial(me, her.user, 1);
        shortCall.setAnsweredAt(System.currentTimeMillis() - 39_000);
        her.calls.end(shortCall, 0);
        assertEquals(0, bag.getState());

        Activity screen = AppDriver.chatFromMessages(home, her.user, "在吗");
        View root = screen.getWindow().getDecorView();
        TextView tip = screen.findViewById(R.id.luckyBagContent);
        AppDriver.waitUntil("the bag in the free row", () -> AppDriver.texts(screen.findViewById(R.id.rcvFreeBag)).contains("见面福袋")
                && tip.getText().toString().contains("视频见面吧，有效视频40s以上，可获得玫瑰x1"));

        // I call her from the chat, she answers, 40 s on I hang up
        AppDriver.click(screen, R.id.video_btn);
        Activity call = AppDriver.next();
        long roomId = her.answer(me);
        StoredCall running = her.calls.getCalls().get((int) roomId);
        running.setAnsweredAt(running.getAnsweredAt() - 40_000);
        AppDriver.click(call, R.id.ll_hangup);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "残忍拒绝");
        AppDriver.waitUntil("the bag opened", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("见面福袋", "玫瑰x1"))
                && chat.backpack(me).stream().anyMatch(g -> g.getGift().getTitle().equals("玫瑰") && g.getCount() == 1)
                && root.findViewById(R.id.rcvFreeBag).getVisibility() == View.GONE);
    }
}
