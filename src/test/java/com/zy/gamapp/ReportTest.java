/*
 * Tests reporting a user and sending a suggestion, reading both back from the server's
 * AccountData. The reporter opens the reported user's profile from the feed and takes 举报 from the
 * more menu; a submit with no reason is stopped by a toast, and choosing 骚扰谩骂 with a description
 * stores a report whose target, reason type and text are checked before the screen closes with a
 * success toast. The help centre is a web page whose JS bridge opens the suggestion screen, where
 * an empty submit is refused and a filled one stores the text.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zy.gamapp.ui.mine.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountData;
import localserver.StoredReport;
import localserver.StoredUser;

/**
 * Job 49: a user is reported from their profile's menu (a report with no reason is refused) and a
 * suggestion is sent from the help page's feedback entry (an empty one is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void reportFromProfileAndSuggestionFromHelpPage() {
        StoredUser her = AppDriver.addUser("13900004901", "被举报的人", 2);
        Activity home = AppDriver.toHome("13900004902", "举报者");
        // The data part is fetched once; its report and suggestion lists are polled below.
        AccountData data = AppDriver.server().getStore().part(AccountData.class, AccountData::new);
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("被举报的人"));
        AppDriver.clickItem(home.getWindow().getDecorView(), "被举报的人");
        Activity profile = AppDriver.next();
        AppDriver.click(profile, R.id.iv_more);
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "举报");
        Activity report = AppDriver.next();
        AppDriver.waitForText(report.getWindow().getDecorView(), "骚扰谩骂");

        AppDriver.click(report, R.id.tv_submit);
        // The toast is read straight after the tap with no wait, since the missing reason is
        // caught without a server round trip.
        assertEquals("请选择举报原因", AppDriver.toastText());
        AppDriver.clickItem(report.getWindow().getDecorView(), "骚扰谩骂");
        AppDriver.type(report, R.id.et_description, "发消息骂人");
        AppDriver.click(report, R.id.tv_submit);
        AppDriver.waitUntil("the report on the server", () -> !data.getReports().isEmpty());
        StoredReport stored = data.getReports().get(0);
        assertEquals(String.valueOf(her.getUserId()), stored.getTarget());
        // Choosing 骚扰谩骂 is stored as reason type 2.
        assertEquals(2, stored.getReasonType());
        assertEquals("发消息骂人", stored.getDescription());
        AppDriver.waitUntil("the report screen closed", report::isFinishing);
        // The success toast is still the latest one after the report screen closes.
        assertEquals("举报成功！", AppDriver.toastText());

        // Closing the profile brings home back on top for fromMine.
        profile.finish();
        WebActivity help = (WebActivity) AppDriver.fromMine(home, "帮助中心");
        // The bridge method is called directly rather than from the page's script, opening the
        // suggestion screen.
        help.jsBridge.reportSuggest();
        Activity suggest = AppDriver.next();
        AppDriver.click(suggest, R.id.tv_submit);
        assertEquals("请输入您的意见或建议", AppDriver.toastText());
        AppDriver.type(suggest, R.id.et_description, "希望增加夜间模式");
        AppDriver.click(suggest, R.id.tv_submit);
        AppDriver.waitUntil("the suggestion on the server", () -> !data.getSuggestions().isEmpty());
        // The suggestion's text is held as the pair's second value.
        assertEquals("希望增加夜间模式", data.getSuggestions().get(0).getSecond());
        AppDriver.waitUntil("the suggestion screen closed", suggest::isFinishing);
    }
}
