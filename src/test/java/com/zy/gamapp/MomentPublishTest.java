package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.MomentsData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 31: a moment published from the moments tab's "+" reaches the server and shows in the feed; too short a text is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentPublishTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void publishedMomentShowsInTheFeed() {
        Activity home = AppDriver.toHome("13900000031", "阿北");
        Activity publish = AppDriver.toPublishMoment(home);
        AppDriver.type(publish, R.id.content_et, "去看海");
        AppDriver.click(publish, R.id.toolbar_tv_publish);
        assertEquals("文字不足10个", AppDriver.toastText());
        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        assertTrue(moments.live().isEmpty());

        AppDriver.type(publish, R.id.content_et, "周末和朋友去海边看日出，太美了");
        AppDriver.click(publish, R.id.toolbar_tv_publish);
        AppDriver.waitUntil("the moment on the server", () -> !moments.live().isEmpty());
        assertEquals("周末和朋友去海边看日出，太美了", moments.live().get(0).getDescription());
        View root = home.getWindow().getDecorView();
        AppDriver.pullToRefresh(root.findViewById(R.id.dynamic_vp));
        AppDriver.waitUntil("the moment in the feed", () -> AppDriver.texts(root).contains("周末和朋友去海边看日出，太美了"));
    }
}
