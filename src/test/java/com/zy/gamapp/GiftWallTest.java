package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.model.responseBean.GiftWallDataResponse;
import com.zy.gamapp.ui.mine.giftwall.GiftItemAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.StoredUser;

/**
 * Job 44: the gift wall from the Mine menu shows the gifts the user received, as the server counts
 * them from the gifts sent; a gift not received stays unlit, and one the sender could not pay for is not counted;
 * the suits page counts the suits' gifts received.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theWallShowsTheGiftsReceived() {
        StoredUser giver = AppDriver.addUser("13900000441", "送花人", 1);
        Activity home = AppDriver.toHome("13900000044", "小墙");
        String me = UserInfo.getInstance().getUserId();
        giver.setDiamonds(30);
        // two roses from a chat's gift panel; a sports car (520) she cannot pay for is refused and not counted
        AppDriver.request("chat", 4, "{\"sendIM\":{\"formUserId\":\"" + giver.getUserId() + "\",\"toUserId\":\"" + me + "\",\"giftId\":\"2\",\"giftNumber\":\"2\"}}");
        assertTrue(AppDriver.request("chat", 4, "{\"sendIM\":{\"formUserId\":\"" + giver.getUserId() + "\",\"toUserId\":\"" + me + "\",\"giftId\":\"4\"}}")
                .contains("钻石不足"));

        Activity wall = AppDriver.fromMine(home, "礼物墙");
        View root = wall.getWindow().getDecorView();
        AppDriver.waitUntil("the wall", () -> AppDriver.texts(root).contains("玫瑰"));
        AppDriver.waitUntil("the shown 1/4", () -> ((TextView) wall.findViewById(R.id.tv_num)).getText().toString().equals("1/4"));
        assertTrue(AppDriver.texts(root).contains("小墙"));
        assertTrue(AppDriver.texts(root).contains("X2"));
        // the whole wall (the grid lays out only the rows that fit): the car is there, unlit
        List<GiftWallDataResponse.GiftPlayConfig> gifts = ((GiftItemAdapter) ((RecyclerView) wall.findViewById(R.id.ry_gift_wall)).getAdapter()).getGifts();
        assertEquals(4, gifts.size());
        assertEquals("跑车", gifts.get(3).getTitle());
        assertEquals(Integer.valueOf(0), gifts.get(3).getLightState());

        // the suits: none complete; 甜蜜套勋 (棒棒糖, 玫瑰) is half collected, and its page holds its two gifts
        AppDriver.click(wall, R.id.iv_suit_gift);
        Activity suits = AppDriver.next();
        AppDriver.waitUntil("the suits", () -> AppDriver.texts(suits.getWindow().getDecorView()).contains("收藏中1/2"));
        AppDriver.waitUntil("the shown 0/2", () -> ((TextView) suits.findViewById(R.id.tv_num)).getText().toString().equals("0/2"));
        AppDriver.pause();
        ((RecyclerView) suits.findViewById(R.id.ry_suit_gift)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity suit = AppDriver.next();
        AppDriver.waitUntil("the suit's gifts", () -> AppDriver.texts(suit.getWindow().getDecorView()).contains("棒棒糖"));
        assertTrue(AppDriver.texts(suit.getWindow().getDecorView()).contains("甜蜜套勋"));
        AppDriver.waitUntil("the shown 1/2", () -> ((TextView) suit.findViewById(R.id.tv_num)).getText().toString().equals("1/2"));
    }
}
