package com.zy.gamapp;

import android.app.Activity;

import com.zy.gamapp.redpackage.StyleRedPacketDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ConcurrentHashMap;

import localserver.FamilyData;
import localserver.StoredRedPacket;
import localserver.StoredUser;

/**
 * Job 38's covers at work: a packet sent while its sender wears a cover carries it in the group
 * message, so the sender, the member it is offered to and the member tapping it in the family chat
 * see it in the styled dialog, which opens it (the plain dialog of a coverless one is RedPacketTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class CoveredRedPacketTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aPacketSentInACoverOpensInItsStyledDialog() {
        StoredUser owner = AppDriver.addUser("13900003831", "阿锦", 1);
        owner.setDiamonds(300);
        StoredUser[] members = new StoredUser[4];
        for (int i = 0; i < 4; i++) members[i] = AppDriver.addUser("1390000383" + (i + 2), "成员" + (i + 2), 2);
        AppDriver.family(owner, "锦鲤家族", members);
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        families.getOwnedCovers().put(owner.getUserId(), ConcurrentHashMap.newKeySet());
        families.getOwnedCovers().get(owner.getUserId()).add(802);
        families.getDressedCovers().put(owner.getUserId(), 802);

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003831", "阿锦"));
        AppDriver.sendRedPacket(chat, "锦鲤红包", "100", "5");
        AppDriver.waitUntil("the sender's packet shown in its cover", () -> AppDriver.dialog() instanceof StyleRedPacketDialog);
        AppDriver.dialog().dismiss();
        StoredRedPacket packet = families.getRedPackets().get(0);

        Activity memberChat = AppDriver.toFamilyChat(AppDriver.switchUser(chat, "13900003835", "成员5"));
        AppDriver.waitUntil("the packet offered in its cover", () -> AppDriver.dialog() instanceof StyleRedPacketDialog);
        AppDriver.dialog().dismiss();
        AppDriver.click(memberChat.getWindow().getDecorView(), "[红包]");
        AppDriver.waitUntil("the tapped packet in its cover", () -> AppDriver.dialog() instanceof StyleRedPacketDialog && AppDriver.dialog().isShowing());
        AppDriver.idleFor(600);
        AppDriver.dialog().findViewById(R.id.mRedPackeOpenIV).performClick();
        Activity detail = AppDriver.next();
        AppDriver.waitUntil("the member's share", () -> packet.getGrabs().size() == 1 && members[3].getDiamonds() == packet.getGrabs().get(0).getAmount());
        AppDriver.waitForText(detail.getWindow().getDecorView(), packet.getGrabs().get(0).getAmount() + "钻石");
    }
}
