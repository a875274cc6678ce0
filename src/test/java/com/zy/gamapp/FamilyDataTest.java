/*
 * Drives a family's page as its owner against the local server. A member's attempt to change the
 * notice is sent straight to the server and must be refused. The owner then posts a notice from
 * the empty notice page and sees it once the editor returns. The moments tab must show a member's
 * post and not an outsider's.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 35, the pages of a family's page: the clan elder finds no notice on the notice page, posts
 * one from there and sees it; the moments page lists what the members published. An ordinary
 * member may not change the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDataTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theOwnerPostsTheNoticeAndSeesTheMembersMoments() {
        StoredUser owner = AppDriver.addUser("13900003521", "阿强", 1);
        StoredUser member = AppDriver.addUser("13900003522", "小北", 2);
        StoredFamily family = AppDriver.family(owner, "星河家族", member);
        AppDriver.moment(member, "周末一起去爬山吧，有人吗");
        // The outsider's moment is seeded so the moments check can show the tab filters by family
        // membership.
        AppDriver.moment(AppDriver.addUser("13900003523", "路人", 2), "不是家族成员的动态内容");
        String byMember = "{\"userId\":\"" + member.getUserId() + "\",\"requestParam\":{\"type\":\"NOTICE\",\"content\":\"成员改公告\"}}";
        // Request 210 on the live service with type NOTICE, sent as a plain member, must come back
        // with the owner-and-deputy refusal.
        assertTrue(AppDriver.request("live", 210, byMember).contains("只有族长和副族长可以修改"));

        Activity page = AppDriver.toMyFamily(AppDriver.toHome("13900003521", "阿强"));
        View root = page.getWindow().getDecorView();
        AppDriver.waitForText(root, "还没有家族公告");
        AppDriver.click(root, "去发布");
        Activity edit = AppDriver.next();
        // Before anything is submitted the editor reports none of its five daily changes used.
        AppDriver.waitForText(edit.getWindow().getDecorView(), "每日可提交更改 0/5");
        AppDriver.type(edit, R.id.content, "每晚九点家族语音");
        AppDriver.click(edit, R.id.tool_bar_right_title);
        AppDriver.waitUntil("the notice saved", () -> "每晚九点家族语音".equals(family.getNotice()));
        // The notice is looked for on the page only after the editor's result is passed back to
        // it.
        AppDriver.resultBack(page, edit);
        AppDriver.waitForText(root, "每晚九点家族语音");
        // Once a notice exists the page offers 前往编辑 for it.
        assertTrue(AppDriver.texts(root).contains("前往编辑"));

        AppDriver.clickTab(root, "动态");
        AppDriver.waitForText(root, "周末一起去爬山吧，有人吗");
        assertTrue(!AppDriver.texts(root).contains("不是家族成员的动态内容"));
    }
}
