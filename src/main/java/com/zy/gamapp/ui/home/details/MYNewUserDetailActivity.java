/*
 * Builds the intents that open this detail screen for one target user. Every starter goes through
 * intent(), which puts the target user id and FLAG_ACTIVITY_NEW_TASK on the intent; some starters
 * add a call source, or a list type together with the user's base bean.
 */
package com.zy.gamapp.ui.home.details;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.model.responseBean.UserBasesBean;

/**
 * The user detail screen of the "com.zy.miyue" build: the same screen as NewUserDetailActivity,
 * started directly (so the package routing in NewUserDetailActivity.launch does not loop back).
 */
public class MYNewUserDetailActivity extends NewUserDetailActivity {

    public static void start(Context context, long targetUserId) {
        context.startActivity(intent(context, targetUserId));
    }

    /**
     * Same as start(context, id), with no extra beyond the user id.
     */
    public static void startByUserId(Context context, long targetUserId) {
        start(context, targetUserId);
    }

    public static void startWithCallSource(Context context, long targetUserId, int callSource) {
        context.startActivity(intent(context, targetUserId).putExtra(EXTRA_CALL_SOURCE, callSource));
    }

    public static void start(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {
        context.startActivity(intent(context, targetUserId)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_USER_BASES_BEAN, userBasesBean));
    }

    /**
     * Same as the four-argument start, passing the list type and bean on unchanged.
     */
    public static void startWithBean(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {
        start(context, targetUserId, listType, userBasesBean);
    }

    private static Intent intent(Context context, long targetUserId) {
        Intent intent = new Intent(context, MYNewUserDetailActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        // NEW_TASK lets a Context that is not an Activity, such as the application context, start
        // this screen; without the flag, startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
