/*
 * Runs a full gift combo in a party room. The owner enters the room on a simulated device, and the
 * signed-in user, given 30 diamonds, enters the party and sends one 玫瑰 from the gift panel. The
 * drop from 30 to 20 shows that one rose costs 10. Next, the test reads the combo's private Timer
 * by reflection and waits for the field to hold a new Timer. It proves the earlier one was
 * cancelled, because scheduling on a cancelled Timer throws IllegalStateException. One tap on the
 * combo then charges another 10, and the button hides when its time runs out.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, the gift combo: a gift sent while the sender can pay for another comes with a combo button; a tap sends the
 * gift again, paid as the first; the button goes once its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyComboTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aComboTapSendsTheGiftAgain() {
        StoredUser owner = AppDriver.addUser("13900000277", "小满", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小满的连击派对");
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        ownerPhone.run(() -> TUIRoomEngine.sharedInstance().enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        // Lets the owner's room entry finish before the app's user looks for the party.
        AppDriver.idle();

        Activity home = AppDriver.toHome("13900000278", "阿西");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        // 30 diamonds cover both sends: 30 → 20 after the first rose and 20 → 10 after the combo
        // tap.
        me.setDiamonds(30);
        Activity room = AppDriver.enterParty(home, "小满的连击派对");
        View root = room.getWindow().getDecorView();
        AppDriver.click(root, "礼物");
        AppDriver.waitForText(root, "玫瑰");
        AppDriver.clickItem(root, "玫瑰");
        AppDriver.click(root, "赠送");
        // The null check is needed because the button may not be in the room's view tree until a
        // gift is sent.
        AppDriver.waitUntil("the combo button", () -> room.findViewById(R.id.btnView) != null && room.findViewById(R.id.btnView).isShown());
        assertEquals(20, me.getDiamonds());
        // Kept so that a reference comparison can spot the Timer the next round installs.
        Timer first = timerOf(room.findViewById(R.id.btnView));
        AppDriver.waitUntil("the combo's next round", () -> timerOf(room.findViewById(R.id.btnView)) != first);
        try {
            // Timer.schedule throws IllegalStateException on a cancelled timer; the 60-second
            // delay keeps the no-op task from running if it is wrongly accepted.
            first.schedule(new TimerTask() { public void run() { } }, 60_000);
            fail("the combo's earlier timer runs on");
        } catch (IllegalStateException cancelled) {
            // a round's timer ends when the next one starts
        }
        AppDriver.click(room, R.id.btnView);
        // Crystals 20 = 10 from the first rose + 10 from the combo send, so the combo is paid at
        // the first gift's price.
        AppDriver.waitUntil("the combo's gift paid", () -> me.getDiamonds() == 10 && owner.getCrystals() == 20);
        AppDriver.waitUntil("the combo's end", () -> !room.findViewById(R.id.btnView).isShown());
        // The party value adds up both sends the same way: 10 + 10.
        assertEquals(20, party.getValue());
        ownerPhone.close();
    }

    /** The timer of the combo's current round */
    private static Timer timerOf(View button) {
        View view = button;
        while (!(view instanceof ComboClickView)) view = (View) view.getParent();
        try {
            java.lang.reflect.Field field = ComboClickView.class.getDeclaredField("timer");
            field.setAccessible(true);
            return (Timer) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
