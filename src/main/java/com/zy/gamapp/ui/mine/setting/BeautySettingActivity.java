package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.zy.gamapp.R;

import beautyswitch.BeautySwitch;

/**
 * Beauty setting screen: turns the face beauty filter of the local camera (BeautySwitch) on or
 * off. A video call closes it when it starts.
 */
public class BeautySettingActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BeautySettingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_setting);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SwitchCompat beautySwitch = findViewById(R.id.sw_beauty);
        beautySwitch.setChecked(BeautySwitch.isEnabled());
        beautySwitch.setOnCheckedChangeListener((button, checked) -> BeautySwitch.setEnabled(checked));
    }
}
