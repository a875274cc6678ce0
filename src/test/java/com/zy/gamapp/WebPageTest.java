package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zy.gamapp.ui.mine.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 50: the Mine menu's help entry opens the H5 page on its address, and the page's bridge calls
 * open their screens in the app: a user's profile, a chat with them, the lucky wheel's prizes, draw and record, the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void helpPageOpensOnItsAddressAndItsBridgeCallsOpenTheirScreens() {
        StoredUser her = AppDriver.addUser("13900005001", "网页里的她", 2);
        Activity home = AppDriver.toHome("13900005002", "看网页的人");
        WebActivity web = (WebActivity) AppDriver.fromMine(home, "帮助中心");
        assertEquals("帮助与反馈", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String address = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(address, address.startsWith("https://portal.example/social-front/index.html#/feedback?appName="));

        web.jsBridge.goUserDetail(String.valueOf(her.getUserId()));
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("her profile", () -> ((TextView) profile.findViewById(R.id.user_name)).getText().toString().equals("网页里的她"));

        web.jsBridge.goChatActivity(String.valueOf(her.getUserId()), "网页里的她");
        assertEquals("ChatActivity", AppDriver.next().getClass().getSimpleName());

        // the lucky wheel: its prizes; a paid recharge earns one draw, so two at once are refused, one is drawn and recorded
        web.jsBridge.lotteryData();
        AppDriver.waitUntil("the prizes", () -> script(web).startsWith("javascript:lotteryInfo(") && script(web).contains("\"prizeConfigList\":[{\"active\":false}"));
        StoredUser me = AppDriver.user("13900005002");
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        AppDriver.request("", 26, "{\"userId\":\"" + me.getUserId() + "\",\"userRechargeRecord\":{\"rechargeConfigId\":\""
                + money.getPacks().get(0).getId() + "\",\"rechargeType\":\"1\"}}");
        money.getOrders().values().stream().filter(o -> o.getUserId() == me.getUserId()).forEach(o -> money.notifyPaid(AppDriver.SERVER.getStore(), o.getOutTradeNo()));
        web.jsBridge.startLottery(2);
        web.jsBridge.startLottery(1);
        AppDriver.waitUntil("the draw", () -> script(web).startsWith("javascript:lotteryResult({\"prizeList\":[{"));
        web.jsBridge.lotteryDetails();
        AppDriver.waitUntil("my record of one prize", () -> script(web).startsWith("javascript:detailResult([{") && script(web).split("prizeName").length == 2);

        web.jsBridge.goRecharge();
        assertEquals("RechargeActivity", AppDriver.next().getClass().getSimpleName());
        assertTrue(web.isFinishing());
    }

    /** The last script the app ran in the page */
    private static String script(WebActivity web) {
        return String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript());
    }
}
