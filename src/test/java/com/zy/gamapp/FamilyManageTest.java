package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.FamilyData;
import localserver.StoredApply;
import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 36: the owner's family chat tells of a waiting application; the owner reviews it and lets the
 * applicant in, who is then a member of the family and of its group (the answered application cannot
 * be answered again); the owner opens the new member's card from her message and removes her.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerLetsAnApplicantInAndRemovesHer() {
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        StoredUser owner = AppDriver.addUser("13900003601", "阿强", 1);
        StoredUser applicant = AppDriver.addUser("13900003602", "小北", 2);
        StoredFamily family = AppDriver.family(owner, "星河家族");
        families.getApplies().add(new StoredApply(9601, family.getId(), applicant.getUserId(), System.currentTimeMillis()));

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003601", "阿强"));
        View root = chat.getWindow().getDecorView();
        AppDriver.waitForText(root, "有1名新成员申请加入家族，点击前往审核！");
        AppDriver.click(root, "有1名新成员申请加入家族，点击前往审核！");
        View review = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(review, "小北");
        AppDriver.click(review, "同意");
        AppDriver.waitForText(review, "已同意");
        assertTrue(family.getMembers().containsKey(applicant.getUserId()));
        assertEquals(2, family.getMembers().size());

        String again = AppDriver.request("live", 204, "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"id\":\"9601\",\"status\":1}}");
        assertTrue(again, again.contains("申请已处理"));

        // the new member says hello in the group; the owner opens her card from her message and removes her
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(applicant.getUserId()));
        phone.run(() -> V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("大家好"),
                null, family.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null));
        phone.close();
        AppDriver.waitForText(root, "大家好");
        AppDriver.tapAvatarOf(root, "大家好");
        AppDriver.waitUntil("the member's card", () -> AppDriver.dialog() != null && AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_more) != null);
        AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_more).performClick();
        AppDriver.waitUntil("the manage sheet", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("移出家族"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "移出家族");
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.idleFor(1100); // the popup drops a confirm within a second of the last tap
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the member removed", () -> !family.getMembers().containsKey(applicant.getUserId()));
        AppDriver.waitUntil("the removal's toast", () -> AppDriver.toastShown("已移出家族"));
    }
}
