/*
 * Tests follows and visits across three accounts. The first user opens the second's profile from
 * the home feed and follows her, which the button shows as 已关注 and which lists her in his likes
 * from the Mine tab. Signed in as her, he then appears among her fans and her visitors, the visit
 * coming from his opening her profile. A third user starts with the empty-visitors notice; a visit
 * sent straight to request 137 from the first user then shows after a pull-to-refresh on that open
 * list.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: a follow made on a profile shows in my likes and in the other user's fans, and the visit
 * in her visitors, also where her visitors were empty before; each list is opened from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void followShowsInMyLikesAndHerFansAndVisitors() {
        // She is added before reaching home so she is in the first feed.
        AppDriver.addUser("13900000121", "晚霞", 2);
        Activity home = AppDriver.toHome("13900000012", "阿远");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("晚霞"));
        AppDriver.clickItem(home.getWindow().getDecorView(), "晚霞");
        Activity profile = AppDriver.next();
        TextView follow = profile.findViewById(R.id.tvFollow);
        AppDriver.waitUntil("her profile", () -> AppDriver.texts(profile.getWindow().getDecorView()).contains("晚霞"));
        AppDriver.click(profile, R.id.tvFollow);
        AppDriver.waitUntil("followed", () -> follow.getText().toString().equals("已关注"));

        // Back to home first, so the Mine-tab taps land on the home activity.
        AppDriver.click(profile, R.id.iv_back);
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.i_like_layout);
        Activity likes = AppDriver.next();
        AppDriver.waitUntil("her in my likes", () -> AppDriver.texts(likes.getWindow().getDecorView()).contains("晚霞"));

        // Sign-out then phone login as her number returns her home activity.
        Activity herHome = AppDriver.phoneLogin(AppDriver.signOut(likes), "13900000121");
        AppDriver.click(herHome.getWindow().getDecorView(), "我的");
        AppDriver.click(herHome, R.id.who_like_me_layout);
        Activity fans = AppDriver.next();
        AppDriver.waitUntil("him among her fans", () -> AppDriver.texts(fans.getWindow().getDecorView()).contains("阿远"));
        // Closing fans puts her home back on top for the visitors tap.
        fans.finish();
        AppDriver.click(herHome, R.id.who_looked_me_layout);
        Activity visitors = AppDriver.next();
        AppDriver.waitUntil("him among her visitors", () -> AppDriver.texts(visitors.getWindow().getDecorView()).contains("阿远"));

        // a first visit to a user whose visitors were empty shows on the list's refresh
        localserver.StoredUser third = AppDriver.addUser("13900000122", "晴川", 2);
        Activity thirdHome = AppDriver.phoneLogin(AppDriver.signOut(visitors), "13900000122");
        AppDriver.click(thirdHome.getWindow().getDecorView(), "我的");
        AppDriver.click(thirdHome, R.id.who_looked_me_layout);
        Activity none = AppDriver.next();
        AppDriver.waitUntil("no visitors yet", () -> AppDriver.texts(none.getWindow().getDecorView()).contains("暂无访客"));
        // The visit comes from the first user's id toward the third's, without any screen being
        // opened.
        AppDriver.request("", 137, "{\"userId\":\"" + AppDriver.user("13900000012").getUserId() + "\",\"userLike\":{\"targetUserId\":\"" + third.getUserId() + "\"}}");
        // The open list is refreshed rather than reopened, so the new visitor must arrive through
        // the refresh.
        AppDriver.pullToRefresh(none.getWindow().getDecorView());
        AppDriver.waitUntil("him among her visitors after all", () -> AppDriver.texts(none.getWindow().getDecorView()).contains("阿远"));
    }
}
