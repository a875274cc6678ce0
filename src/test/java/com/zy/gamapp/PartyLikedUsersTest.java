/*
 * Checks the party tab's top row against the follow list. One user owns a party, and two more are
 * added straight to its members. The signed-in user follows only one of them, through a Relation
 * written into the server's ProfilesData. Opening the party tab must show the followed member's
 * name and not the other's.
 */
package com.zy.gamapp;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.Relation;
import localserver.StoredParty;
import localserver.StoredUser;

import static org.junit.Assert.assertFalse;

/** Job 24: the party tab's top row shows the users I follow who are in a party now, and no one else. */
@RunWith(RobolectricTestRunner.class)
public class PartyLikedUsersTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void partyTabShowsAFollowedUserInAParty() {
        StoredParty party = AppDriver.party(AppDriver.addUser("13900000251", "夜听", 2));
        StoredUser liked = AppDriver.addUser("13900000252", "小鹿", 2);
        StoredUser stranger = AppDriver.addUser("13900000253", "路人甲", 1);
        // Both are members, so following is the only difference between the two.
        party.getMembers().add(liked.getUserId());
        party.getMembers().add(stranger.getUserId());
        Activity home = AppDriver.toHome("13900000025", "阿北");
        long me = Long.parseLong(com.tencent.liteav.login.UserInfo.getInstance().getUserId());
        // Added after sign-in because the user's id is known only then; no app screen is used to
        // follow.
        AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new).getFollows()
                .add(new Relation(me, liked.getUserId(), System.currentTimeMillis()));
        AppDriver.click(home.getWindow().getDecorView(), "派对");
        AppDriver.waitUntil("the followed user in the row", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("小鹿"));
        // Asserted only after the wait has seen the row load, so the absence is not merely a row
        // still loading.
        assertFalse(AppDriver.texts(home.getWindow().getDecorView()).contains("路人甲"));
    }
}
