/*
 * Runs on a 1600dp-tall screen, which keeps more of the comment list laid out at once. The first
 * test seeds an author and a moment. A second user then likes, comments, gifts and reports, and
 * each effect is checked both in the store (likes, comments, gift count, the author's crystals,
 * reports) and on screen. The test then switches to the author, who works through the moment
 * notices and Mine's 我的动态. The store keeps comments and replies in one list, so each size check
 * counts both. The second test builds a CommentNodeAdapter from JSON to check how a page of
 * replies is added.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.ui.adapter.CommentNodeAdapter;

import localserver.MomentsData;
import localserver.StoredMoment;
import localserver.StoredUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 32: another user opens a moment from the feed, likes it and comments (an empty comment is refused);
 * the author finds both in the moment notices, replies to the comment, deletes the reply and then the comment, then deletes the moment from Mine's 我的动态.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentDetailTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void likeCommentNoticeReplyAndDelete() {
        StoredUser author = AppDriver.addUser("13900000321", "小宇", 1);
        StoredMoment moment = AppDriver.moment(author, "周末去爬山了，山顶的风景很好");
        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        Activity home = AppDriver.toHome("13900000032", "阿东");
        // Gives the viewer diamonds for the gift sent further down.
        AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId())).setDiamonds(10);
        Activity detail = AppDriver.openMoment(home, "周末去爬山了，山顶的风景很好");
        View root = detail.getWindow().getDecorView();
        // the moment's detail has come (it replaces the moment the feed handed on, and a like tapped before it would be overwritten)
        Object fromFeed = detail.getIntent().getSerializableExtra("data");
        // Compares by reference: the field holds the feed's object until the detail response
        // replaces it, so liking before this would be overwritten.
        AppDriver.waitUntil("the moment's detail", () -> ((com.zy.gamapp.ui.dynamic.DynamicDetailActivity) detail).momentData != fromFeed);

        AppDriver.click(detail, R.id.like_ll);
        // The like is checked in the store first, then on the counter.
        AppDriver.waitUntil("the like on the server", () -> moment.getLikes().size() == 1);
        AppDriver.waitUntil("the shown 1", () -> ((android.widget.TextView) detail.findViewById(R.id.like_num_tv)).getText().toString().equals("1"));

        AppDriver.click(detail, R.id.comment_tv);
        View input = AppDriver.dialog().getWindow().getDecorView();
        // Sent empty; the toast is read at once with no wait, so the refusal happens before any
        // request.
        AppDriver.click(input, "发送");
        assertEquals("请输入内容", AppDriver.toastText());
        ((android.widget.TextView) input.findViewById(R.id.comment_et)).setText("好美的风景");
        AppDriver.click(input, "发送");
        // One entry in the store: the first comment.
        AppDriver.waitUntil("the comment on the server", () -> moments.getComments().size() == 1);
        AppDriver.waitForText(root, "好美的风景");

        AppDriver.click(detail, R.id.gift_ll);
        AppDriver.waitUntil("the gift panel", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("玫瑰"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "玫瑰");
        AppDriver.click(panel, "赠送");
        AppDriver.waitUntil("the gift on the moment", () -> moment.getGiftCnt() == 1);
        AppDriver.waitUntil("the gift count", () -> ((android.widget.TextView) detail.findViewById(R.id.gif_num_tv)).getText().toString().equals("1"));
        // The author's crystals rise by the rose's worth, reaching 10.
        assertEquals(10, author.getCrystals());

        AppDriver.click(detail, R.id.more_iv);
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "举报");
        // The more menu's 举报 opens the report screen for the moment itself.
        assertEquals("ReportActivity", AppDriver.next().getClass().getSimpleName());

        // on the moment opened again, another user's comment: reporting it reports its author
        StoredUser other = AppDriver.addUser("13900000322", "阿秋", 2);
        // Written straight into the store; it only shows once the moment is opened again.
        moments.comment(moment.getMomentId(), other.getUserId(), author.getUserId(), 1, 0, "看起来很好吃");
        Activity again = AppDriver.openMoment(home, "周末去爬山了，山顶的风景很好");
        View againRoot = again.getWindow().getDecorView();
        AppDriver.waitForText(againRoot, "看起来很好吃");
        // A long press on another user's comment opens the menu that holds 举报.
        AppDriver.longClickItem(againRoot, "看起来很好吃");
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "举报");
        Activity report = AppDriver.next();
        AppDriver.waitForText(report.getWindow().getDecorView(), "骚扰谩骂");
        AppDriver.clickItem(report.getWindow().getDecorView(), "骚扰谩骂");
        AppDriver.click(report, R.id.tv_submit);
        localserver.AccountData account = AppDriver.server().getStore().part(localserver.AccountData.class, localserver.AccountData::new);
        AppDriver.waitUntil("the report on the server", () -> !account.getReports().isEmpty());
        // The report names the comment's author, not the moment's author, with the comment as its
        // source.
        assertEquals(String.valueOf(other.getUserId()), account.getReports().get(0).getTarget());
        assertEquals("TYPE_COMMENT", account.getReports().get(0).getSource());
        // a reply to it, then a new comment above: deleting the reply takes it off the list
        AppDriver.clickItem(againRoot, "看起来很好吃");
        View replyInput = AppDriver.dialog().getWindow().getDecorView();
        ((android.widget.TextView) replyInput.findViewById(R.id.comment_et)).setText("确实好吃");
        AppDriver.click(replyInput, "发送");
        AppDriver.waitForText(againRoot, "确实好吃");
        // comment_ll opens a top-level comment input, giving a newer comment above the replied
        // one.
        AppDriver.click(again, R.id.comment_ll);
        View commentInput = AppDriver.dialog().getWindow().getDecorView();
        ((android.widget.TextView) commentInput.findViewById(R.id.comment_et)).setText("下次一起去");
        AppDriver.click(commentInput, "发送");
        AppDriver.waitForText(againRoot, "下次一起去");
        AppDriver.longClickItem(againRoot, "确实好吃");
        AppDriver.dialog().findViewById(R.id.sure_btn).performClick();
        // Three entries remain: 好美的风景, 看起来很好吃 and 下次一起去; the reply is gone from both the store and
        // the screen.
        AppDriver.waitUntil("the reply off the list", () -> moments.getComments().size() == 3 && !AppDriver.texts(againRoot).contains("确实好吃"));
        // the comment's next reply shows under it
        AppDriver.clickItem(againRoot, "看起来很好吃");
        View replyInput2 = AppDriver.dialog().getWindow().getDecorView();
        ((android.widget.TextView) replyInput2.findViewById(R.id.comment_et)).setText("明天也做");
        AppDriver.click(replyInput2, "发送");
        AppDriver.waitForText(againRoot, "明天也做");
        java.util.List<String> shown = AppDriver.texts(againRoot);
        // 下次一起去 sits above the comment, so finding the reply three texts after 看起来很好吃 places it
        // under its comment.
        assertEquals(shown.indexOf("看起来很好吃") + 3, shown.indexOf("明天也做"));
        // Trims the store to the viewer's first comment, so the author's notices and the reply
        // counts below start from it alone.
        moments.getComments().removeIf(c -> !c.getContent().equals("好美的风景"));
        again.finish();

        // Switches from the first detail screen to the author's session and home.
        Activity authorHome = AppDriver.switchUser(detail, "13900000321", "小宇");
        AppDriver.toMoments(authorHome);
        AppDriver.click(authorHome, R.id.ivDynamicNotify);
        Activity notices = AppDriver.next();
        View list = notices.getWindow().getDecorView();
        AppDriver.waitForText(list, "好美的风景");
        // The like shows among the notices next to the comment.
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("赞了你的动态"));

        AppDriver.clickItem(list, "好美的风景");
        Activity mine = AppDriver.next();
        View mineRoot = mine.getWindow().getDecorView();
        AppDriver.waitForText(mineRoot, "好美的风景");
        // The author's own view writes the gift count in brackets, here (1).
        AppDriver.waitUntil("the gift count", () -> ((android.widget.TextView) mine.findViewById(R.id.self_gift_num_tv)).getText().toString().equals("(1)"));
        AppDriver.clickItem(mineRoot, "好美的风景");
        View reply = AppDriver.dialog().getWindow().getDecorView();
        ((android.widget.TextView) reply.findViewById(R.id.comment_et)).setText("谢谢喜欢");
        AppDriver.click(reply, "发送");
        // Two entries: the comment and the author's reply.
        AppDriver.waitUntil("the reply on the server", () -> moments.getComments().size() == 2);
        // The reply is stored at level 2, under the comment it answers.
        assertEquals(2, moments.getComments().get(1).getLevel());
        // deleting the reply takes only the reply off the list
        AppDriver.waitForText(mineRoot, "谢谢喜欢");
        AppDriver.longClickItem(mineRoot, "谢谢喜欢");
        AppDriver.dialog().findViewById(R.id.sure_btn).performClick();
        // Back to one entry, the comment itself, which must still be shown.
        AppDriver.waitUntil("the reply deleted", () -> moments.getComments().size() == 1 && !AppDriver.texts(mineRoot).contains("谢谢喜欢"));
        assertTrue(AppDriver.texts(mineRoot).toString(), AppDriver.texts(mineRoot).contains("好美的风景"));

        AppDriver.longClickItem(mineRoot, "好美的风景");
        AppDriver.dialog().findViewById(R.id.sure_btn).performClick();
        // Deleting the comment leaves the store with no comments.
        AppDriver.waitUntil("the comment deleted", () -> moments.getComments().isEmpty());

        // Closes the screens opened from the notices before going to Mine.
        mine.finish();
        notices.finish();
        Activity myMoments = AppDriver.fromMine(authorHome, "我的动态");
        View list2 = myMoments.getWindow().getDecorView();
        AppDriver.waitForText(list2, "周末去爬山了，山顶的风景很好");
        AppDriver.longClickItem(list2, "周末去爬山了，山顶的风景很好");
        AppDriver.dialog().findViewById(R.id.sure_btn).performClick();
        // The stored moment is flagged deleted rather than checked by its absence.
        AppDriver.waitUntil("the moment deleted", moment::getDeleted);
        AppDriver.waitUntil("the deletion's toast", () -> AppDriver.toastShown("删除成功"));
        // The deleted moment is no longer listed.
        assertTrue(!AppDriver.texts(list2).contains("周末去爬山了，山顶的风景很好"));
    }

    @Test
    public void aPageOfRepliesTakesTheFootersPlace() {
        // a comment with 7 replies shows its expand footer; the first page of them comes with more to follow
        CommentNodeAdapter adapter = new CommentNodeAdapter();
        // Seven replies are counted but none are loaded, so the adapter shows the expand footer
        // for it.
        CommentReplyResponse.Comment comment = GsonUtils.fromJson("{\"id\":1,\"replyCnt\":7,\"replies\":[]}", CommentReplyResponse.Comment.class);
        adapter.addComments(new java.util.ArrayList<>(java.util.Collections.singletonList(comment)));
        java.util.List<CommentReplyResponse.Reply> replies = GsonUtils.fromJson("[{\"id\":2},{\"id\":3}]",
                new TypeToken<java.util.List<CommentReplyResponse.Reply>>() {
                }.getType());
        // nextData true says more replies follow; the page of two is appended to the comment at
        // index 0.
        adapter.appendReplies(GsonUtils.fromJson("{\"nextData\":true}", CommentReplyResponse.class), replies, 0);
        // Exactly one load-more node after the append: the page takes the old footer's place and a
        // single new footer follows it.
        assertEquals(1, adapter.getData().stream().filter(n -> n instanceof CommentReplyResponse.ReplyLoadMore).count());
        // The comment's last child is that footer, titled 展开更多评论.
        assertEquals("展开更多评论", ((CommentReplyResponse.ReplyLoadMore) comment.getLastNode()).getTitle());
    }
}
