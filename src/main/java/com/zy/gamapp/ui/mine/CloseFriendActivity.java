/*
 * Shows a screen titled "好友" whose toolbar back button closes it; its content comes from the
 * activity_close_friend layout, and start() is the launch helper for it.
 */
package com.zy.gamapp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;

public class CloseFriendActivity extends BaseActivity{


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wired after super.onCreate, where the layout from getLayoutId is expected to be in
        // place.
        findViewById(R.id.toolbar_back_all).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("好友");

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CloseFriendActivity.class));
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_close_friend;
    }
}
