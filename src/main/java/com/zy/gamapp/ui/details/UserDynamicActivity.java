package com.zy.gamapp.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zy.gamapp.ui.home.details.UserDetailsDynamicFragment;

/**
 * A user's moments on a page of their own, opened from the moments row of a profile: it hosts
 * UserDetailsDynamicFragment for that user.
 */
public class UserDynamicActivity extends AppCompatActivity {
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_USER_NAME = "userName";

    public static void start(Context context, String userId, String userName) {
        Intent intent = new Intent(context, UserDynamicActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_USER_NAME));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UserDetailsDynamicFragment.newInstanceForUser(
                            getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_USER_NAME)))
                    .commit();
        }
    }
}
