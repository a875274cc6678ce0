package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;

/** Job 10: a home feed item opens the other user's profile; following them is stored, and the visit recorded. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void feedItemOpensProfileAndFollows() {
        localserver.StoredUser her = AppDriver.addUser("13900000101", "山间清风", 2);
        Activity home = AppDriver.toHome("13900000010", "阿明");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("山间清风"));
        AppDriver.clickItem(home.getWindow().getDecorView(), "山间清风");
        Activity profile = AppDriver.next();
        TextView follow = profile.findViewById(R.id.tvFollow);
        AppDriver.waitUntil("her profile", () -> ((TextView) profile.findViewById(R.id.user_name)).getText().toString().equals("山间清风"));
        assertEquals("关注", follow.getText().toString());
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        assertTrue(data.getVisits().stream().anyMatch(v -> v.getTo() == her.getUserId()));

        AppDriver.click(profile, R.id.tvFollow);
        AppDriver.waitUntil("followed", () -> follow.getText().toString().equals("已关注"));
        assertTrue(data.follows(data.getVisits().get(0).getFrom(), her.getUserId()));
    }
}
