package com.zy.gamapp;

import android.app.Activity;
import android.widget.TextView;

import com.zy.gamapp.ui.mine.myLike.MyLikeActivity;
import com.zy.gamapp.ui.mine.wholikeme.WhoLikeMeActivity;
import com.zy.gamapp.ui.mine.wholookme.VisitorsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: a follow made on a profile shows in my likes and in the other user's fans, and the visit
 * in her visitors; the screens are started by the intents the Mine menu builds.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void followShowsInMyLikesAndHerFansAndVisitors() {
        AppDriver.addUser("13900000121", "晚霞", 2);
        Activity home = AppDriver.toHome("13900000012", "阿远");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("晚霞"));
        AppDriver.clickItem(home.getWindow().getDecorView(), "晚霞");
        Activity profile = AppDriver.next();
        TextView follow = profile.findViewById(R.id.tvFollow);
        AppDriver.waitUntil("her profile", () -> AppDriver.texts(profile.getWindow().getDecorView()).contains("晚霞"));
        AppDriver.click(profile, R.id.tvFollow);
        AppDriver.waitUntil("followed", () -> follow.getText().toString().equals("已关注"));

        Activity likes = AppDriver.start(MyLikeActivity.newIntent(home));
        AppDriver.waitUntil("her in my likes", () -> AppDriver.texts(likes.getWindow().getDecorView()).contains("晚霞"));

        Activity herHome = AppDriver.phoneLogin(AppDriver.signOut(likes), "13900000121");
        Activity fans = AppDriver.start(WhoLikeMeActivity.newIntent(herHome));
        AppDriver.waitUntil("him among her fans", () -> AppDriver.texts(fans.getWindow().getDecorView()).contains("阿远"));
        Activity visitors = AppDriver.start(VisitorsActivity.newIntent(herHome));
        AppDriver.waitUntil("him among her visitors", () -> AppDriver.texts(visitors.getWindow().getDecorView()).contains("阿远"));
    }
}
