package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.invite.BindInviteCodeApplyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.Call;
import localserver.Reply;
import localserver.StoredUser;

/**
 * Job 46: an inviter applies to have a new user bound: the applications left today show, one without
 * proof photos is refused, a second one for the same user too, and the records list the one made, under review.
 */
@RunWith(RobolectricTestRunner.class)
public class BindInviteApplyTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theRecordsListTheApplicationsMade() {
        StoredUser invitee = AppDriver.addUser("13900000462", "新朋友", 1);
        Activity home = AppDriver.toHome("13900000047", "小推");
        String me = UserInfo.getInstance().getUserId();
        // the intent the Mine menu's "bind_apply" entry starts
        Activity apply = AppDriver.start(new Intent(home, BindInviteCodeApplyActivity.class));
        View root = apply.getWindow().getDecorView();
        AppDriver.waitUntil("the count left", () -> AppDriver.texts(root).contains("今日剩余绑定次数：3次"));
        AppDriver.type(apply, R.id.userid_et, String.valueOf(invitee.getUserId()));
        AppDriver.click(apply, R.id.bind_tv);
        assertEquals("请查看并依照“绑定教程”，提供证明图片", AppDriver.toastText());

        // the application the screen sends once its photos are uploaded (the upload needs a COS credential the code never gets here)
        String body = "{\"userInviteBindRecord\":{\"parentUserId\":\"" + me + "\",\"userId\":\"" + invitee.getUserId() + "\",\"imgUrls\":\"p1.jpg\"}}";
        assertEquals(0, apply156(body).getResultCode());
        assertEquals(1, apply156(body).getResultCode());

        AppDriver.pause();
        AppDriver.click(root, "绑定记录");
        Activity records = AppDriver.next();
        AppDriver.waitUntil("the application", () -> AppDriver.texts(records.getWindow().getDecorView()).contains("申请绑定" + invitee.getUserId()));
        assertTrue(AppDriver.texts(records.getWindow().getDecorView()).contains("审核中"));
    }

    private static Reply apply156(String body) {
        return AppDriver.SERVER.handler("", 156).invoke(new Call("", 156, JsonParser.parseString(body).getAsJsonObject()));
    }
}
