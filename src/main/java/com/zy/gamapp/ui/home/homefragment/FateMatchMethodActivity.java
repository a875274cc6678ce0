package com.zy.gamapp.ui.home.homefragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zy.gamapp.R;

/**
 * Rules of the fate match ("玩法"), opened from the match screen with the current price per minute
 * in the "diamond" extra.
 */
public class FateMatchMethodActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fate_match_method);
        int diamond = getIntent().getIntExtra("diamond", 50);
        TextView method = findViewById(R.id.tv_method);
        method.setText("1.缘分配对是快速找到有缘人视频交友的一种玩法\n"
                + "2.可以消耗视频卡免费参与\n"
                + String.format("3.缘分配对视频消耗%s钻石/分钟\n", diamond)
                + "4.视频通话中请遵守社区公约，严谨涉黄低俗等违规行为");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
