/*
 * Walks a signed-in user through the settings hub screens, checking the screen state and also what
 * the store or Robolectric's shadows recorded. The call reminder switch is checked against the
 * services started and stopped, and the location switch against the privacy map in the server
 * store, which is keyed by user id and holds one JSON object per user. The last part seeds a
 * second user's privacy values straight into that same map, switches to her, saves one unrelated
 * switch, and confirms the two seeded values come back unchanged.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonParser;

import com.zy.gamapp.service.CallForegroundService;
import com.zy.gamapp.ui.mine.setting.AboutActivity;
import com.zy.gamapp.ui.mine.setting.PermissionSettingActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountData;

/**
 * Job 48, the screens of the settings hub: the background call reminder (前台服务) starts the keep-alive service and,
 * once its turning off is confirmed, stops it; hiding my location is kept by the server and shows on the next opening;
 * the permission and about screens open, and the general settings' fee entry (收费设置) its page; a woman's two say-hello switches keep their values when she saves another.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before the test; later the same call returns the server whose store is read.
        AppDriver.server();
    }

    @Test
    public void settingScreensDoTheirWork() {
        // Signs in a new user and opens the 设置 entry from the Mine tab.
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900004811", "设置者"), "设置");
        AppDriver.tap(settings.getWindow().getDecorView(), "消息通知");
        Activity notify = AppDriver.next();
        Switch keepAlive = notify.findViewById(R.id.tvForegroundServiceSwitch);
        AppDriver.click(notify, R.id.rlSystemForegroundService);
        // The shadow application queues the intents of started services, and this takes the oldest
        // one not yet read, so it expects no unread start before this click.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallForegroundService.class.getName(), started.getComponent().getClassName());
        // Both the switch and the toast are awaited together, since either may come later.
        AppDriver.waitUntil("the reminder on", () -> keepAlive.isChecked() && AppDriver.toastShown("已开启后台通话提醒"));
        // Turning it off asks first; the stop is checked only after 确定 is pressed.
        AppDriver.click(notify, R.id.rlSystemForegroundService);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("the reminder off", () -> !keepAlive.isChecked() && AppDriver.toastShown("已关闭后台通话提醒"));
        // Read from the shadow's queue of stopped services in the same way.
        assertEquals(CallForegroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        notify.finish();

        AppDriver.tap(settings.getWindow().getDecorView(), "隐私设置");
        Activity privacy = AppDriver.next();
        Switch hideLocation = privacy.findViewById(R.id.hide_location_sw);
        // The switch is clicked only once it is shown.
        AppDriver.waitUntil("the switches", () -> hideLocation.isShown());
        AppDriver.click(privacy, R.id.hide_location_sw);
        // The privacy map holds one JsonObject per user id.
        AccountData data = AppDriver.server().getStore().part(AccountData.class, AccountData::new);
        long me = AppDriver.user("13900004811").getUserId();
        // containsKey comes first, so get(me) is never read before the entry exists.
        AppDriver.waitUntil("the server keeps it", () -> data.getPrivacy().containsKey(me) && data.getPrivacy().get(me).get("hideLocation").getAsBoolean());
        privacy.finish();
        AppDriver.tap(settings.getWindow().getDecorView(), "隐私设置");
        Activity again = AppDriver.next();
        // Reopening the screen shows the value that was stored.
        AppDriver.waitUntil("hidden on the next opening", () -> ((Switch) again.findViewById(R.id.hide_location_sw)).isChecked());
        again.finish();

        AppDriver.tap(settings.getWindow().getDecorView(), "权限设置");
        assertTrue(AppDriver.next() instanceof PermissionSettingActivity);
        AppDriver.tap(settings.getWindow().getDecorView(), "通用设置");
        // The fee entry sits in 通用设置 and opens a WebActivity whose url extra points at the toll
        // page.
        AppDriver.click(AppDriver.next(), R.id.fees_setting_btn);
        Activity fees = AppDriver.next();
        assertTrue(fees instanceof WebActivity && fees.getIntent().getStringExtra("url").contains("#/setting/toll"));
        AppDriver.tap(settings.getWindow().getDecorView(), "关于我们");
        Activity about = AppDriver.next();
        assertTrue(about instanceof AboutActivity);
        AppDriver.waitUntil("the app's version", () -> AppDriver.texts(about.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(" V")));
        // the server's app information (im:79): no new version published, the one I run is the newest
        TextView info = about.findViewById(R.id.about_info_tv);
        // contentEquals is used because getText returns a CharSequence and not always a String.
        AppDriver.waitUntil("the server's app information", () -> ("已是最新版本 V" + AppUtils.getAppVersionName()).contentEquals(info.getText()));

        // a woman's two say-hello switches, which differ on the server, show and are saved back as they are
        localserver.StoredUser she = AppDriver.addUser("13900004812", "设置她", 2);
        // Set on the stored user before she signs in.
        she.setRealNameAuthPassed(true);
        long her = she.getUserId();
        // Seeds two values that differ (true and false), so a save that copied one onto the other
        // would show.
        data.getPrivacy().put(her, JsonParser.parseString("{\"disableAutoSayHi\":true,\"synAutoSayHi\":false}").getAsJsonObject());
        Activity herSettings = AppDriver.fromMine(AppDriver.switchUser(settings, "13900004812", "设置她"), "设置");
        AppDriver.tap(herSettings.getWindow().getDecorView(), "隐私设置");
        Activity herPrivacy = AppDriver.next();
        AppDriver.waitUntil("the switches", () -> herPrivacy.findViewById(R.id.hide_location_sw).isShown());
        // Checked with disableAutoSayHi seeded as true.
        assertTrue(((Switch) herPrivacy.findViewById(R.id.auto_sayhello_sw)).isChecked());
        AppDriver.click(herPrivacy, R.id.hide_location_sw);
        // The hideLocation key shows that her save has reached the store before the two seeded
        // values are read back.
        AppDriver.waitUntil("the server keeps it", () -> data.getPrivacy().get(her).has("hideLocation"));
        assertTrue(data.getPrivacy().get(her).get("disableAutoSayHi").getAsBoolean());
        assertFalse(data.getPrivacy().get(her).get("synAutoSayHi").getAsBoolean());
    }
}
