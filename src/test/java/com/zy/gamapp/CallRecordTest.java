/*
 * Drives the app in Robolectric against the shared local server to check the call record list. It
 * seeds one ended video call in the server's CallsData, opens the Messages tab's call page, and
 * checks the row's label and duration. It then deletes the row through its long-press dialog and
 * checks the deletion in the server's ChatData. Last, it hands a recommendation response straight
 * to CallRecordFragment and checks the online marker on each row. Every screen step is followed by
 * an AppDriver wait, because lists and dialogs fill in after server replies.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.ui.chat.conversation.CallRecordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.CallsData;
import localserver.ChatData;
import localserver.MoneyData;
import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 20: the Messages tab's 来电 page lists the calls the server recorded with me (who, video or
 * voice, how long); a long press on one and 确认 deletes it from my list, also on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {
    /**
     * Runs once before the test, so the local server behind AppDriver.SERVER is up before any user
     * is added or screen opened.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void myRecordedCallsAreListedAndOneIsDeleted() {
        StoredUser her = AppDriver.addUser("13900000201", "来电的人", 2);
        Activity home = AppDriver.toHome("13900000020", "小刚");
        // The logged-in id from the IM login is used to find my stored user, because toHome
        // creates me by phone and not by a known id.
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(100);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        // Type 1 is dialed here as the video call the list must label as such.
        StoredCall call = calls.dial(me, her, 1); // a video call she answered, ended after 65 s
        // Backdating the answer time by 65 s lets end compute a 65 s call, shown as 01:05; the
        // assertion below matches only the prefix 01:0, so a drift of a few seconds still passes.
        call.setAnsweredAt(System.currentTimeMillis() - 65_000);
        calls.end(call, 1);

        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.clickTab(root, "来电");
        AppDriver.waitUntil("the call in the list", () -> AppDriver.texts(root).contains("来电的人"));
        assertTrue(AppDriver.texts(root).stream().anyMatch(t -> t.startsWith("视频通话 01:0")));

        AppDriver.longClickItem(root, "来电的人");
        AppDriver.waitUntil("the delete question", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认删除这条通话记录吗？"));
        AppDriver.pause();
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the deletion", () -> AppDriver.toastShown("删除成功"));
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(new MoneyData()));
        // Deleted records are keyed as "userId:roomId", so this proves the server removed exactly
        // this call, and only for me.
        assertTrue(chat.getDeletedCallRecords().contains(me.getUserId() + ":" + call.getRoomId()));

        // The fragment is found from its own list view, so its render method can be fed a response
        // without a server round trip.
        CallRecordFragment page = FragmentManager.findFragment(home.findViewById(R.id.call_rcv));
        // a man with no calls is offered users to call, as the server's recommendPage lists them
        page.showCallRecords(GsonUtils.fromJson("{\"recommendPage\":{\"callRecordList\":[{\"userId\":\"1\",\"nickName\":\"在线的她\",\"isOnline\":1},"
                + "{\"userId\":\"2\",\"nickName\":\"离线的她\",\"isOnline\":0}]}}", CallRecordResponse.class));
        // Waiting for the last row means both rows are bound before their markers are read.
        AppDriver.waitForText(root, "离线的她");
        // Each row's marker is found from the parent of its nickname text; isOnline 1 must show it
        // and isOnline 0 must hide it.
        assertEquals(View.VISIBLE, ((View) AppDriver.find(root, "在线的她").getParent()).findViewById(R.id.online_img).getVisibility());
        assertEquals(View.GONE, ((View) AppDriver.find(root, "离线的她").getParent()).findViewById(R.id.online_img).getVisibility());
    }
}
