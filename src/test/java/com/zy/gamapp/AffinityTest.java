package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.family.affinity.AffinityGiftFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 14: in a chat, the gift panel's relation tab lists the keepsakes; sending one invites the chat
 * partner to a relation (none picked is refused), the keepsake is paid; the partner opens her
 * relations from her own gift panel, accepts the invitation in its records and the relation shows; its space
 * shows the pair's task and memory record, and relieving it there takes it off her grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AffinityTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aKeepsakeInvitationAcceptedBindsTheRelation() {
        StoredUser her = AppDriver.addUser("13900000141", "晚风", 2);
        her.setRealNameAuthPassed(true);
        Activity home = AppDriver.toHome("13900000014", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(100);
        Activity chat = sayHi(home, "晚风");
        assertEquals(90, me.getDiamonds());

        View panel = openRelationTab(chat);
        AppDriver.clickItem(panel, "同心锁");
        relationTab(chat).requireView().findViewById(R.id.tvSendGift).performClick();
        AppDriver.idle();
        AppDriver.waitUntil("the relation types", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("知己"));
        View invite = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.click(invite, "发送邀请");
        assertEquals("请选择关系", AppDriver.toastText());
        AppDriver.click(invite, "知己");
        AppDriver.idleFor(600);
        AppDriver.click(invite, "发送邀请");
        AppDriver.waitUntil("the invitation sent", () -> AppDriver.toastShown("邀请成功"));
        assertEquals(38, me.getDiamonds());

        Activity herHome = AppDriver.switchUser(chat, "13900000141", "晚风");
        View herRoot = herHome.getWindow().getDecorView();
        AppDriver.click(herRoot, "消息");
        AppDriver.waitForText(herRoot, "你好，很高兴认识你");
        AppDriver.clickItem(herRoot, "你好，很高兴认识你");
        View relations = openRelationTab(AppDriver.next());
        AppDriver.findById(relations, R.id.bigBannerIv).performClick();
        AppDriver.waitUntil("her relations", () -> AppDriver.dialog() != null
                && AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_broad_apply) != null);
        View mine = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitUntil("the dot of a waiting invitation", () -> mine.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        AppDriver.idleFor(600);
        mine.findViewById(R.id.iv_broad_apply).performClick();
        AppDriver.waitUntil("the invitation", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小刚"));
        long crystals = her.getCrystals();
        AppDriver.findById(AppDriver.dialog().getWindow().getDecorView(), R.id.iv_accept).performClick();
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        // the server marks the relation bound, then pays her the keepsake's worth
        AppDriver.waitUntil("the relation bound and paid", () -> data.getAffinities().get(0).getState() == 1 && her.getCrystals() == crystals + 52);

        AppDriver.click(mine, "亲密关系");
        AppDriver.waitForText(mine, "小刚");

        // the relation's space: the pair's task of the day not begun, the memory record, then relieved
        AppDriver.clickItem(mine, "小刚");
        AppDriver.waitUntil("the relation space", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("互送一份礼物", "0/2", "完成任务领奖励")));
        View space = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.click(space, "回忆录");
        AppDriver.waitUntil("the memory record", () -> AppDriver.texts(space).stream().anyMatch(t -> t.endsWith("小刚邀请晚风建立知己关系")));
        AppDriver.click(space, "解除关系");
        AppDriver.waitUntil("the relieve dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确定解除关系吗？"));
        AppDriver.idleFor(600);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("the relation relieved and gone from her grid",
                () -> data.getAffinities().get(0).getState() == 4 && !AppDriver.texts(mine).contains("小刚"));
    }

    /** From Home's feed, say hi to the user of the first item (paid), which opens the chat with them. */
    private static Activity sayHi(Activity home, String name) {
        View feed = home.getWindow().getDecorView();
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains(name));
        feed.findViewById(R.id.ll_hi).performClick();
        return AppDriver.next();
    }

    private static View openRelationTab(Activity chat) {
        AppDriver.click(chat, R.id.gift_btn);
        AppDriver.waitUntil("the gift panel", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("关系"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickTab(panel, "关系");
        AppDriver.waitForText(panel, "同心锁");
        return panel;
    }

    /** The gift panel's relation tab (each tab of the panel has its own send button). */
    private static AffinityGiftFragment relationTab(Activity chat) {
        AffinityGiftFragment tab = find(((FragmentActivity) chat).getSupportFragmentManager().getFragments());
        if (tab == null) throw new AssertionError("no relation tab");
        return tab;
    }

    private static AffinityGiftFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof AffinityGiftFragment) return (AffinityGiftFragment) f;
            AffinityGiftFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }
}
