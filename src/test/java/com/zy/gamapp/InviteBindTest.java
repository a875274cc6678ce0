package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountData;

/**
 * The invite-binding application from the Mine menu (for a user the operator lets apply): today's
 * applications left come from the server, an application without proof pictures is refused, and
 * the records page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteBindTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void applicationShowsWhatIsLeftAndNeedsProof() {
        Activity home = AppDriver.toHome("13900004501", "邀请人");
        AccountData data = AppDriver.server().getStore().part(AccountData.class, AccountData::new);
        data.getInviteBinders().add(AppDriver.user("13900004501").getUserId());
        Activity apply = AppDriver.fromMine(home, "邀请绑定");
        TextView left = apply.findViewById(R.id.bind_result_tv);
        AppDriver.waitUntil("what is left today", () -> left.getText().toString().equals("今日剩余绑定次数：5次"));
        AppDriver.type(apply, R.id.userid_et, "100001");
        AppDriver.click(apply, R.id.bind_tv);
        assertEquals("请查看并依照“绑定教程”，提供证明图片", AppDriver.toastText());
        AppDriver.pause();
        AppDriver.click(apply.getWindow().getDecorView(), "绑定记录");
        assertEquals("BindInviteDetailsActivity", AppDriver.next().getClass().getSimpleName());
    }
}
