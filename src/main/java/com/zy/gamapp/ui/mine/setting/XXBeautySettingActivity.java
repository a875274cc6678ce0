package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;

/**
 * The beauty setting screen that women (with the beauty feature) are sent to; the setting screen
 * and the web page pick it by gender, and calls close it like the other one.
 */
public class XXBeautySettingActivity extends BeautySettingActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, XXBeautySettingActivity.class);
    }
}
