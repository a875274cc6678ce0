/*
 * Receives Honor push callbacks: a new token is saved and then uploaded through PushTokenManager,
 * while incoming messages are only logged.
 */
package com.zy.gamapp.push.thirdpush;

import push.PushTokenManager;

import app.task2.PushItem;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;

public class MyHonorMessageService extends HonorMessageService {
    public static final String TAG = MyHonorMessageService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "onNewToken token=" + token);

        // Null or empty tokens stop here, so nothing is saved or uploaded.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushTokenManager.getInstance().saveToken(token);
        PushTokenManager.getInstance().uploadToken();
    }

    @Override
    public void onMessageReceived(PushItem message) {
        Log.i(TAG, "onMessageReceived message=" + message);
    }

}
