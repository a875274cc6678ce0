/*
 * Sets up on the server a party owned by one user, and a family led by another user with the
 * acting user as a member. That user then signs in, lets the messages tab load their family,
 * enters the party and shares it from the panel's family row. The test passes when the family
 * group's newest party card is for this party and names this user as its source.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import family.state.FamilyCache;
import localserver.StoredFamily;
import localserver.StoredParty;
import localserver.StoredUser;

/** Job 26, share to the family: a member shares the party from its share panel's 我的家族; the family's group chat gets the card from them. */
@RunWith(RobolectricTestRunner.class)
public class VoicePartyFamilyShareTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMemberSharesThePartyWithTheFamily() {
        StoredParty party = AppDriver.party(AppDriver.addUser("13900000279", "小秋", 2));
        party.setTitle("小秋的家族派对");
        StoredUser me = AppDriver.addUser("13900000280", "阿林", 1);
        StoredFamily family = AppDriver.family(AppDriver.addUser("13900000281", "老族长", 1), "星河家族", me);

        Activity home = AppDriver.toHome("13900000280", "阿林");
        AppDriver.click(home.getWindow().getDecorView(), "消息");
        // Opening the messages tab and waiting for FamilyCache.hasFamily makes the family known
        // before the share panel is used.
        AppDriver.waitUntil("my family known", FamilyCache.INSTANCE::hasFamily);
        Activity room = AppDriver.enterParty(home, "小秋的家族派对");
        AppDriver.waitUntil("in the party", () -> party.getMembers().contains(me.getUserId()));
        AppDriver.click(room, R.id.shareBtn);
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "我的家族");
        AppDriver.waitUntil("\"分享成功\"", () -> AppDriver.toastShown("分享成功"));
        VoicePartyShareBean[] card = new VoicePartyShareBean[1];
        // The card is kept in a one-element array inside the condition, so the assertion after the
        // wait checks the same card that satisfied it.
        AppDriver.waitUntil("the card in the family's chat", () -> (card[0] = AppDriver.lastPartyCard(null, null, family.getGroupId())) != null
                && card[0].getPartyId() == party.getId());
        assertEquals(String.valueOf(me.getUserId()), card[0].getSourceUserId());
    }
}
