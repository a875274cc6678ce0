/*
 * Seeds the server with two topics and two moments by one author, where only the first moment is
 * published with the 户外 topic's id. It then opens the topic list from the moments tab, checks each
 * topic's moment count, and opens 户外 to see that only its moment is listed.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import localserver.MomentsData;
import localserver.StoredTopic;
import localserver.StoredUser;

import static org.junit.Assert.assertTrue;

/** Job 30's topics: the moments tab's topic entry lists the server's topics with their moment counts; one opens the moments of that topic only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentTopicTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aTopicListsItsMoments() {
        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        StoredTopic outdoor = moments.addTopic("户外");
        moments.addTopic("美食");
        StoredUser author = AppDriver.addUser("13900000341", "小林", 2);
        // The topic id goes in as a string inside the list; the second moment, made through
        // AppDriver.moment, is expected under no topic, so 户外 counts 1 and 美食 0.
        moments.publish(author.getUserId(), 0, "徒步二十公里，终于到了山顶", Collections.emptyList(),
                Collections.singletonList(String.valueOf(outdoor.getId())), "", 0);
        AppDriver.moment(author, "今晚做了一桌子菜，好满足");
        Activity home = AppDriver.toHome("13900000034", "阿森");
        AppDriver.toMoments(home);
        AppDriver.click(home, R.id.topicTv);
        Activity center = AppDriver.next();
        ListView list = center.findViewById(R.id.topic_list);
        // A row reads the title after "#", two spaces, then the count in brackets.
        AppDriver.waitForText(list, "#户外  (1)");
        assertTrue(AppDriver.texts(list).contains("#美食  (0)"));
        // The row's index among the list's texts serves as child index, position and id, which
        // matches only while each row yields one text and every row is laid out.
        int row = AppDriver.texts(list).indexOf("#户外  (1)");
        list.performItemClick(list.getChildAt(row), row, row);
        Activity topic = AppDriver.next();
        View root = topic.getWindow().getDecorView();
        AppDriver.waitForText(root, "徒步二十公里，终于到了山顶");
        assertTrue(AppDriver.texts(root).contains("#户外"));
        // The other moment's absence shows that the topic page filters by topic.
        assertTrue(!AppDriver.texts(root).contains("今晚做了一桌子菜，好满足"));
    }
}
