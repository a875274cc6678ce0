package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;

import com.zy.gamapp.ui.mine.setting.BeautySettingActivity;
import com.zy.gamapp.ui.mine.setting.XXBeautySettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import beautyswitch.BeautySwitch;

/**
 * Job 22: a man's 美颜设置 in the settings opens the beauty setting screen; the beauty filter he
 * turns off there stays off for the camera of his calls and on the screen's next opening; a
 * woman's opens the women's screen (XXBeautySettingActivity) with the same setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void beautyTurnedOffInTheSettingsStaysOff() {
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900001401", "阿美"), "设置");
        Activity beauty = openBeauty(settings);
        SwitchCompat filter = beauty.findViewById(R.id.sw_beauty);
        assertTrue(filter.isChecked());
        AppDriver.click(beauty, R.id.sw_beauty);
        assertFalse(BeautySwitch.isEnabled());
        AppDriver.click(beauty, R.id.iv_back);
        assertTrue(beauty.isFinishing());
        Activity reopened = openBeauty(settings);
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.sw_beauty)).isChecked());

        // a woman on this phone is sent to her own beauty screen, which shows the phone's setting
        AppDriver.addUser("13900001402", "小美", 2);
        Activity home = AppDriver.switchUser(reopened, "13900001402", "小美");
        Activity hers = openBeauty(AppDriver.fromMine(home, "设置"));
        assertTrue(hers instanceof XXBeautySettingActivity);
        assertFalse(((SwitchCompat) hers.findViewById(R.id.sw_beauty)).isChecked());
    }

    private static Activity openBeauty(Activity settings) {
        AppDriver.tap(settings.getWindow().getDecorView(), "美颜设置");
        Activity beauty = AppDriver.next();
        assertTrue(beauty instanceof BeautySettingActivity);
        return beauty;
    }
}
