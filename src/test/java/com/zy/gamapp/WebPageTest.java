package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zy.gamapp.ui.mine.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.MoneyData;
import localserver.MoneyHandlers;
import localserver.StoredUser;

/**
 * Job 50: the Mine menu's help entry opens the H5 page on its address (a page asking for the location asks the
 * user first), and the page's bridge calls open their screens in the app: a user's profile, a chat with them, the
 * recharge page, whose paid recharge offers the lucky wheel's page; its bridge hands on the wheel's prizes, a draw
 * (one beyond the chances is refused), my record and the signed-in user.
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

        // the page asks for the location: the user is asked, and what they allow is granted
        List<Boolean> granted = new ArrayList<>();
        web.webView.webChromeClient.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> granted.add(allow));
        assertTrue("granted without asking", granted.isEmpty());
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "允许");
        assertEquals(Collections.singletonList(true), granted);

        web.jsBridge.goUserDetail(String.valueOf(her.getUserId()));
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("her profile", () -> ((TextView) profile.findViewById(R.id.user_name)).getText().toString().equals("网页里的她"));

        web.jsBridge.goChatActivity(String.valueOf(her.getUserId()), "网页里的她");
        assertEquals("ChatActivity", AppDriver.next().getClass().getSimpleName());

        web.jsBridge.goClass(".ui.mine.web.WebActivity", "{\"url\":\"https://portal.example/social-front/index.html\",\"title\":\"活动\"}");
        assertEquals("活动", ((TextView) AppDriver.next().findViewById(R.id.title_tv)).getText().toString());

        web.jsBridge.goRecharge();
        Activity recharge = AppDriver.next();
        assertEquals("RechargeActivity", recharge.getClass().getSimpleName());
        assertTrue(web.isFinishing());

        // a man's paid recharge earns a draw, which its success offers on the operator's lucky wheel
        AppDriver.waitUntil("the packs", () -> AppDriver.texts(recharge.getWindow().getDecorView()).contains("￥6"));
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        PayTask.testPayer = info -> money.notifyPaid(AppDriver.SERVER.getStore(), MoneyHandlers.INSTANCE.outTradeNoOf(info));
        RechargeTest.payFirstPack(recharge);
        AppDriver.waitUntil("the offer of a draw", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("获得免费抽奖次数，去抽奖"));
        PayTask.testPayer = null;
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "获得免费抽奖次数，去抽奖");
        WebActivity wheel = (WebActivity) AppDriver.next();
        assertEquals("幸运转盘", ((TextView) wheel.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(shadowOf(wheel.webView).getLastLoadedUrl().contains("#/acticvty/lottery"));

        // its prizes and the one draw left; two at once are refused, one is drawn and recorded
        wheel.jsBridge.lotteryData();
        AppDriver.waitUntil("the prizes", () -> script(wheel).startsWith("javascript:lotteryInfo(")
                && script(wheel).contains("{\"id\":2,\"prizeName\":\"5钻石\",\"diamond\":5,\"active\":false}") && script(wheel).contains("\"lotteryCnt\":1"));
        wheel.jsBridge.startLottery(2);
        wheel.jsBridge.startLottery(1);
        AppDriver.waitUntil("the draw", () -> script(wheel).startsWith("javascript:lotteryResult({\"prizeList\":[{"));
        wheel.jsBridge.lotteryDetails();
        AppDriver.waitUntil("my record of one prize", () -> script(wheel).startsWith("javascript:detailResult([{") && script(wheel).split("prizeName").length == 2);

        // the page reads the signed-in user
        StoredUser me = AppDriver.user("13900005002");
        String user = wheel.jsBridge.getUserInfo();
        assertTrue(user, user.contains("\"userId\":\"" + me.getUserId() + "\"") && user.contains("\"name\":\"看网页的人\"") && user.contains("\"gender\":\"man\""));
    }

    /** The last script the app ran in the page */
    private static String script(WebActivity web) {
        return String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript());
    }
}
