package com.zy.gamapp.ui.live;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;

/**
 * The anchor's own live room: the anchor's cover and name; "结束" leaves the room. Other screens
 * check for it to keep the anchor's room in front (no notice jumps away from it).
 */
public class ShowLiveAnchorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_live_anchor);
        ((TextView) findViewById(R.id.tvAnchorName)).setText(UserInfo.getInstance().getName());
        ImageView cover = findViewById(R.id.ivCover);
        Glide.with(this).load(UserInfo.getInstance().getAvatar()).into(cover);
        findViewById(R.id.tvClose).setOnClickListener(v -> finish());
    }
}
