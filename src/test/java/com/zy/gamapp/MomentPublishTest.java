package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.Collectors;

import localserver.MomentsData;
import localserver.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 31: a moment published from the moments tab's "+" with two of the server's topics (whose refresh, failed once,
 * ends) reaches the server and shows in the feed; too short a text is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentPublishTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void publishedMomentShowsInTheFeed() {
        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        moments.getTopics().removeIf(t -> t.getTitle().equals("周末去哪儿")); // fewer than four topics all show
        Activity home = AppDriver.toHome("13900000031", "阿北");
        Activity publish = AppDriver.toPublishMoment(home);
        AppDriver.waitUntil("the three topics", () -> ((com.zy.gamapp.ui.photo.NewDynamicPublishActivity) publish).topicAdapter.getData().size() == 3);
        AppDriver.type(publish, R.id.content_et, "去看海");
        AppDriver.click(publish, R.id.toolbar_tv_publish);
        assertEquals("文字不足10个", AppDriver.toastText());
        assertTrue(moments.live().isEmpty());

        // "# 添加话题" lists the server's topics: a third one is refused, the two picked go with the moment
        for (int i = 1; i <= 20; i++) moments.addTopic("话题" + i); // more than the screen's first page of 20
        com.zy.gamapp.dialogs.TalkTagDialog tags = ((com.zy.gamapp.ui.photo.NewDynamicPublishActivity) publish).talkTagDialog;
        AppDriver.click(publish.getWindow().getDecorView(), "# 添加话题");
        View topics = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(!AppDriver.texts(topics).contains("The content view in SmartRefreshLayout is empty. Do you forget to add it in xml layout file?"));
        AppDriver.waitUntil("the next page", () -> tags.adapter.getData().size() == 6);
        AppDriver.clickItem(topics, "话题20"); // a topic of the next page is picked and let go
        AppDriver.clickItem(topics, "话题20");
        for (String topic : new String[]{"今日穿搭", "晒晒宠物", "我的日常"}) AppDriver.clickItem(topics, topic);
        assertEquals("最多选两个话题", AppDriver.toastText());
        assertTrue(AppDriver.texts(topics).toString(), AppDriver.texts(topics).stream().noneMatch(t -> t.endsWith("条动态"))); // no moment counts while publishing
        // a refreshed first page of 20 still loads the next page when the list reaches its end
        AppDriver.waitUntil("no page loading", () -> tags.adapter.getLoadMoreModule().getLoadMoreStatus() != com.chad.library.adapter.base.loadmore.LoadMoreStatus.Loading);
        AppDriver.pullToRefresh(topics);
        AppDriver.waitUntil("the first page", () -> tags.adapter.getData().size() >= 20); // the next page may follow at once
        tags.topicRecycler.scrollToPosition(20);
        AppDriver.waitUntil("the second page", () -> tags.adapter.getData().stream().anyMatch(t -> "话题20".equals(t.getTitle())));
        // a refresh the server fails ends, and the list stays as it was
        kotlin.jvm.functions.Function1<localserver.Call, Reply> topicPages = AppDriver.SERVER.handler("", 117);
        AppDriver.waitUntil("no page loading", () -> tags.adapter.getLoadMoreModule().getLoadMoreStatus() != com.chad.library.adapter.base.loadmore.LoadMoreStatus.Loading);
        AppDriver.SERVER.on("", 117, call -> Reply.Companion.fail(1, "网络异常", null));
        AppDriver.pullToRefresh(topics);
        AppDriver.waitUntil("the failed refresh ended", () -> tags.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        AppDriver.SERVER.on("", 117, topicPages);
        AppDriver.click(topics, "确定");
        AppDriver.type(publish, R.id.content_et, "周末和朋友去海边看日出，太美了");
        AppDriver.click(publish, R.id.toolbar_tv_publish);
        AppDriver.waitUntil("the moment on the server", () -> !moments.live().isEmpty());
        assertEquals("周末和朋友去海边看日出，太美了", moments.live().get(0).getDescription());
        assertEquals("[今日穿搭, 晒晒宠物]", moments.getTopics().stream().filter(t -> moments.live().get(0).getTopicIds()
                .contains(String.valueOf(t.getId()))).map(t -> t.getTitle()).sorted().collect(Collectors.toList()).toString());
        View root = home.getWindow().getDecorView();
        AppDriver.pullToRefresh(root.findViewById(R.id.dynamic_vp));
        AppDriver.waitUntil("the moment in the feed", () -> AppDriver.texts(root).contains("周末和朋友去海边看日出，太美了"));
    }
}
