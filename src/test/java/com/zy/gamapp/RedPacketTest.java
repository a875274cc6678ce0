/*
 * Tests a family red packet from sending to grabbing. The owner starts with 300 diamonds in a
 * family of five; a 500-diamond packet is refused with the recharge dialog and no charge, then a
 * 100-diamond packet in five shares leaves 200. The test switches to the member signed in as
 * 13900003805, who is offered the packet on entering the chat, opens it and is credited the amount
 * stored for the first grab; the detail screen shows that share and one of five taken. A second
 * grab sent straight to request 214 gets result code 2013 and leaves the balance as it was.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.FamilyData;
import localserver.StoredRedPacket;
import localserver.StoredUser;

/**
 * Job 38: the owner sends a red packet from the family chat's "+" panel (one larger than the balance
 * is refused and the recharge dialog opens); a member entering the chat is offered it, opens it and
 * gets a share, which the detail lists; a second open is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMemberGrabsTheOwnersRedPacketOnce() throws InterruptedException {
        StoredUser owner = AppDriver.addUser("13900003801", "阿强", 1);
        owner.setDiamonds(300);
        // Four members plus the owner make five in the family.
        StoredUser[] members = new StoredUser[4];
        for (int i = 0; i < 4; i++) members[i] = AppDriver.addUser("1390000380" + (i + 2), "成员" + (i + 2), 2);
        // members[3] is "1390000380" + 5, i.e. 13900003805 named 成员5, the account signed in later.
        StoredUser member = members[3];
        AppDriver.family(owner, "红包家族", members);
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003801", "阿强"));
        // 500 asked against a 300 balance, so the send is refused and the recharge dialog opens
        // instead.
        Activity send = AppDriver.sendRedPacket(chat, "钻石余额:300", "500", "5");
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RechargeBottomDialog.class));
        assertEquals(300, owner.getDiamonds());
        AppDriver.dialog().dismiss();

        // Only the amount is retyped on the same screen; the count of 5 entered before stays.
        AppDriver.type(send, R.id.et_money, "100");
        AppDriver.type(send, R.id.rl_et_content, "家族周末快乐");
        Thread.sleep(600); // the button drops taps within 500 ms of the wall clock
        AppDriver.click(send, R.id.rl_btn_send);
        // The send screen finishing marks success; 300 − 100 leaves the owner 200.
        AppDriver.waitUntil("the packet sent", send::isFinishing);
        assertEquals(200, owner.getDiamonds());
        StoredRedPacket packet = families.getRedPackets().get(0);
        AppDriver.waitUntil("the sender's packet shown", () -> AppDriver.dialog() instanceof RedPacketStatusDialog);
        AppDriver.dialog().dismiss();

        AppDriver.toFamilyChat(AppDriver.switchUser(chat, "13900003805", "成员5"));
        AppDriver.waitUntil("the red packet offered", () -> AppDriver.dialog() instanceof RedPacketStatusDialog);
        Dialog offer = AppDriver.dialog();
        assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("家族周末快乐"));
        AppDriver.idleFor(600);
        offer.findViewById(R.id.red_packet_pop_open).performClick();
        Activity detail = AppDriver.next();
        // The share is read from the stored grab rather than fixed, and the member's whole balance
        // must equal it.
        int share = packet.getGrabs().get(0).getAmount();
        assertEquals(share, member.getDiamonds());
        View details = detail.getWindow().getDecorView();
        AppDriver.waitForText(details, share + "钻石");
        assertTrue(AppDriver.texts(details).contains("已领取1/5个，总共" + share + "/100钻石"));

        // The repeat grab goes straight to the server, bypassing the dialog; the reply is the
        // assertion message on failure.
        String again = AppDriver.request("", 214, "{\"userId\":\"" + member.getUserId() + "\",\"itemID\":" + packet.getId() + "}");
        assertTrue(again, again.contains("\"resultCode\":2013"));
        assertEquals(share, member.getDiamonds());
    }
}
