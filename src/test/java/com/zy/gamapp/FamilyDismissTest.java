/*
 * Has a clan elder mute and then dismiss a family, and checks each outcome from the member's own
 * IM client. Muting her through the member sheet's 禁言 item and its 10-minute choice must make her
 * group message fail with 10017. Dismissing the family from the settings' quit button, with a
 * delayed confirm, must leave her with no family on the server. A further message from her must
 * then fail with a nonzero code other than 10017. sendAs is the shared probe: it posts one text as
 * the member and waits until the IM callback reports.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.FamilyData;
import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 36, mute and dismiss: the clan elder mutes a member from the member list, and the family's
 * group refuses her message; then he dismisses the family, which leaves her outside its group.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDismissTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theClanElderMutesAMemberAndDismissesTheFamily() {
        StoredUser owner = AppDriver.addUser("13900003641", "阿强", 1);
        StoredUser member = AppDriver.addUser("13900003642", "小北", 2);
        StoredFamily family = AppDriver.family(owner, "星河家族", member);

        // The settings activity returned here is kept for the quit button used after the mute.
        Activity settings = AppDriver.toMemberSheet(AppDriver.toHome("13900003641", "阿强"), "小北", "禁言");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "禁言");
        AppDriver.waitUntil("the durations", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("禁言10分钟"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "禁言10分钟");
        AppDriver.waitUntil("its toast", () -> AppDriver.toastShown("小北已被禁言"));
        // Right after the mute toast, the member's own send must fail with 10017.
        assertEquals(10017, sendAs(member, family));

        // For the owner the settings' quit button dismisses the family, as the toast awaited below
        // shows.
        AppDriver.click(settings, R.id.quit);
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.idleFor(1100); // the popup drops a confirm within a second of the last tap
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("its toast", () -> AppDriver.toastShown("家族已解散"));
        // After dismissal the server finds no family for the member.
        assertNull(AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new).familyOf(member.getUserId()));
        int outside = sendAs(member, family);
        // Outside the group the send must still fail, but not with the mute code; the code itself
        // is the assertion message.
        assertTrue(outside + "", outside != 0 && outside != 10017);
    }

    /** The member's own phone sends to the family's group; the IM's answer code (0 when sent). */
    private static int sendAs(StoredUser member, StoredFamily family) {
        // -1 marks no answer yet; onSuccess stores 0 and onError stores the IM's error code, so
        // the wait ends on either outcome.
        AtomicInteger code = new AtomicInteger(-1);
        // The device is keyed by the member's user id, so the message goes out as her and not as
        // the signed-in owner.
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(member.getUserId()));
        phone.run(() -> V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("在吗"), null,
                family.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onProgress(int progress) { }
                    @Override public void onSuccess(V2TIMMessage message) { code.set(0); }
                    @Override public void onError(int error, String desc) { code.set(error); }
                }));
        phone.close();
        // Waits until one of the callbacks has replaced the -1.
        AppDriver.waitUntil("the IM's answer", () -> code.get() != -1);
        return code.get();
    }
}
