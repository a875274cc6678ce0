package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.dialogs.RechargeBottomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, party gifts: a listener in the owner's room sends 玫瑰 from the gift panel; the price leaves the listener's
 * diamonds for the owner's crystals, and the panel shows the balance left; 跑车, dearer than what is left, is refused
 * and the recharge sheet opens. The gift then shows on the gift TV of the next user's Home.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyGiftTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGiftToTheOwnerIsPaidFromTheSendersDiamonds() throws InterruptedException {
        StoredUser owner = AppDriver.addUser("13900000263", "小秋", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小秋的礼物派对");
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        ownerPhone.run(() -> TUIRoomEngine.sharedInstance().enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        AppDriver.idle();

        Activity home = AppDriver.toHome("13900000028", "阿北");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(30);
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(root).contains("小秋的礼物派对"));
        AppDriver.clickItem(root, "小秋的礼物派对");
        Activity roomScreen = AppDriver.next();
        View room = roomScreen.getWindow().getDecorView();
        AppDriver.click(room, "礼物");
        AppDriver.waitForText(room, "玫瑰");
        AppDriver.clickItem(room, "玫瑰");
        AppDriver.click(room, "赠送");
        AppDriver.waitUntil("the gift paid", () -> me.getDiamonds() == 20 && owner.getCrystals() == 10);
        assertEquals(10, party.getValue());
        AppDriver.waitForText(room, "20");

        // 跑车 costs more than is left: refused, and the recharge sheet opens
        AppDriver.clickItem(room, "跑车");
        Thread.sleep(600); // the send button ignores a tap within 500 ms (of the machine's clock) of the last one
        AppDriver.click(room, "赠送");
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RechargeBottomDialog.class));
        assertEquals(20, me.getDiamonds());
        assertEquals(10, owner.getCrystals());

        ownerPhone.close();

        // the gift goes on the home's gift TV: the next user to open Home sees it
        View nextHome = AppDriver.switchUser(roomScreen, "13900000029", "阿南").getWindow().getDecorView();
        AppDriver.waitUntil("the gift TV", () -> AppDriver.texts(nextHome).contains("阿北 送给 小秋 玫瑰x1"));
    }
}
