/*
 * Seeds the server store directly with four users, one story between two of them, and a closeness
 * link between the tester and his partner. It then drives the UI from the moments tab through the
 * two submission steps. The seeded story is why the final count is 2. After the UI path, the test
 * sends request 121 straight to the server twice. One call repeats the same pair and the other
 * names a user without closeness, so both refusals are checked without the UI.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MomentsData;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 33: from the 心动故事 entry of the moments tab's 推荐 page (it shows once the server holds a story) the user
 * writes one: the next step is refused until he picks his partner among his close friends; with the
 * partner and the stage the second step takes the story, which reaches the server and is listed with
 * the stories. A second story of the same pair is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveStoryTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aStoryWrittenForAClosePartnerIsListed() {
        StoredUser me = AppDriver.addUser("13900003301", "阿强", 1);
        StoredUser her = AppDriver.addUser("13900003302", "小美", 2);
        StoredUser other = AppDriver.addUser("13900003303", "老王", 1);
        StoredUser hisLove = AppDriver.addUser("13900003304", "小丽", 2);
        MomentsData moments = AppDriver.SERVER.getStore().part(MomentsData.class, MomentsData::new);
        // This pre-existing story, by a pair unrelated to me, is one of the two stories counted at
        // the end.
        moments.addStory(other.getUserId(), hisLove.getUserId(), 2, "我们在雨天相识");
        // A closeness of 12 between me and her is what puts her in the partner picker; other gets
        // no such link, which the last request relies on.
        AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new).addCloseness(me.getUserId(), her.getUserId(), 12);

        Activity home = AppDriver.toHome("13900003301", "阿强");
        AppDriver.moment(other, "周末去看海");
        AppDriver.toMoments(home);
        View root = home.getWindow().getDecorView();
        AppDriver.clickTab(root, "推荐");
        AppDriver.waitForText(root, "心动故事");
        AppDriver.clickItem(root, "心动故事");
        Activity stories = AppDriver.next();
        // Waits for the seeded story's partner name, so the list has loaded before 投稿 is tapped.
        AppDriver.waitForText(stories.getWindow().getDecorView(), "小丽");
        AppDriver.click(stories.getWindow().getDecorView(), "投稿");

        Activity stepOne = AppDriver.next();
        // Tapped before any partner is chosen, so step one must refuse with a toast instead of
        // moving on.
        AppDriver.click(stepOne, R.id.next_btn);
        AppDriver.waitUntil("the partner asked for", () -> AppDriver.toastShown("请选择您的对象"));
        AppDriver.click(stepOne, R.id.select_mate_rl);
        // The dialog can show before its list fills, so the wait requires both a dialog and her
        // name inside it.
        AppDriver.waitUntil("my close friends", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小美"));
        View friends = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(friends, "小美");
        AppDriver.click(friends, "确定");
        AppDriver.waitForText(stepOne.getWindow().getDecorView(), "小美");
        // After this stage is chosen, the stored story is expected below with cpStatus 1.
        AppDriver.click(stepOne, R.id.select_in_love_view);
        AppDriver.click(stepOne, R.id.next_btn);

        Activity stepTwo = AppDriver.next();
        ((EditText) stepTwo.findViewById(R.id.story_et)).setText("我们在家族群里认识，一起过了第一个冬天");
        AppDriver.click(stepTwo, R.id.submit_btn);
        AppDriver.waitUntil("the story sent", () -> AppDriver.toastShown("投稿成功"));
        // After the success toast a new screen opens, where the new pair's story shows her name.
        Activity listed = AppDriver.next();
        AppDriver.waitForText(listed.getWindow().getDecorView(), "小美");
        // Matched on both ids, the status and the exact content, because the server also holds the
        // seeded story.
        AppDriver.waitUntil("the story on the server", () -> moments.getCpStories().stream().anyMatch(s -> s.getFromUserId() == me.getUserId()
                && s.getToUserId() == her.getUserId() && s.getCpStatus() == 1 && s.getContent().equals("我们在家族群里认识，一起过了第一个冬天")));
        // Two stories: the seeded one plus the one just written.
        assertEquals(2, moments.getCpStories().size());

        // Sends the same pair and status again straight to the server; it must be refused, since
        // one story per pair is kept.
        String again = AppDriver.request("", 121, "{\"userId\":\"" + me.getUserId() + "\",\"cpStory\":{\"toUserId\":\"" + her.getUserId() + "\",\"cpStatus\":1,\"id\":0}}");
        assertTrue(again, again.contains("你们的心动故事已投稿"));
        // other has no closeness with me, so the server refuses him as a partner.
        String stranger = AppDriver.request("", 121, "{\"userId\":\"" + me.getUserId() + "\",\"cpStory\":{\"toUserId\":\"" + other.getUserId() + "\",\"cpStatus\":1,\"id\":0}}");
        assertTrue(stranger, stranger.contains("只能为亲密关系的好友投稿"));
    }
}
