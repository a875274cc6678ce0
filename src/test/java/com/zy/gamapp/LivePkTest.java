package com.zy.gamapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tuicore.view.LivePKPlayNameView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.LivePk;
import localserver.StoredUser;

/**
 * Job 28, PK between anchors: another anchor is live on her phone; the anchor opens PK in her own
 * room, where that anchor is listed, and invites her (her room tells the invitation and its length;
 * the panel refuses a second invitation of the same anchor); the other accepts on her side, and a match then finds nobody free.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anchorInvitesAnotherLiveAnchorToPk() throws InterruptedException, ReflectiveOperationException {
        StoredUser other = AppDriver.addUser("13900002831", "主播小红", 2);
        V2TIMManager.Device otherPhone = AppDriver.liveOnPhone(other);
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002832", "主播小蓝"));
        long me = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);

        AppDriver.click(room.getWindow().getDecorView(), "PK");
        AppDriver.waitUntil("the anchors to invite", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("主播小红"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.tapRowChild(panel, "主播小红", R.id.tvPk);
        AppDriver.waitUntil("the invitation", () -> AppDriver.toastShown("已发送邀请，请等待对手回应") && live.getPks().size() == 1);
        AppDriver.waitUntil("the invitation told in her room", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("已向主播小红发起PK邀请，PK时长5分钟"));
        LivePk pk = live.getPks().get(0);
        assertTrue(pk.getFromId() == me && pk.getToId() == other.getUserId() && pk.getState() == 0);

        Thread.sleep(600); // the panel ignores a tap within 500 ms of the last by the wall clock
        AppDriver.tapRowChild(panel, "主播小红", R.id.tvPk);
        AppDriver.waitUntil("the second invitation refused", () -> AppDriver.toastShown("您已对该用户发送邀请"));

        String answer = "{\"requestParam\":{\"pkAct\":1,\"pkId\":\"" + pk.getPkId() + "\",\"toUserId\":\"" + me + "\"},\"userId\":\"" + other.getUserId() + "\"}";
        assertTrue(AppDriver.request("live", 37, answer).contains("\"resultCode\":0"));
        assertTrue(pk.getState() == 1);
        AppDriver.click(panel, "随机匹配");
        AppDriver.waitUntil("no anchor free", () -> AppDriver.toastShown("暂无可PK主播"));

        // a PK bar taken off the room within the half second before its animation starts starts none
        ViewGroup content = room.findViewById(android.R.id.content);
        LivePKPlayNameView bar = new LivePKPlayNameView(room);
        content.addView(bar, new ViewGroup.LayoutParams(300, 40));
        AppDriver.idle();
        bar.setProgress(0.5f);
        bar.showAnimation();
        AppDriver.idleFor(100);
        content.removeView(bar);
        AppDriver.idleFor(1000);
        java.lang.reflect.Field animator = LivePKPlayNameView.class.getDeclaredField("valueAnimator");
        animator.setAccessible(true);
        assertNull(animator.get(bar));
        otherPhone.close();
    }
}
