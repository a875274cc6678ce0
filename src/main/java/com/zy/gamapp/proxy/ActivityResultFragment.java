/*
 * Launches activities for a result and routes each result to the callback registered under its
 * request code. Callbacks are kept in a SparseArray keyed by request code and removed when their
 * result arrives, so each fires at most once. RESULT_OK goes to onResultOk and RESULT_CANCELED to
 * onResultFailed; any other result code removes the callback without calling it.
 */
package com.zy.gamapp.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Random;

public class ActivityResultFragment extends Fragment {

    public SparseArray<ResultCallback> callbacks = new SparseArray<>();
    public Random random = new Random();

    /**
     * Draws codes in 0..65534. After 10 draws that all hit pending codes, the last draw is
     * returned anyway, and the later put replaces that earlier callback.
     */
    public final int generateRequestCode() {
        int requestCode = 0;
        int loop = 0;
        // try up to 10 times to find a request code that is not already in use
        do {
            requestCode = random.nextInt(65535);
            loop++;
        } while (callbacks.indexOfKey(requestCode) >= 0 && loop < 10);

        return requestCode;
    }

    public void startForResult(@NonNull Intent intent, @NonNull ResultCallback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A caller-chosen code that is already pending replaces the earlier callback.
     */
    public void startForResultWithCode(@NonNull Intent intent, int requestCode, @NonNull ResultCallback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        // Codes with no registered callback are ignored.
        if (callback == null) return;

        callbacks.remove(requestCode);
        if (resultCode == Activity.RESULT_OK) {
            callback.onResultOk(data);
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onResultFailed(data);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callback map across configuration changes such as
        // rotation.
        setRetainInstance(true);
    }

    public interface ResultCallback {
        void onResultOk(Intent intent);

        void onResultFailed(Intent intent);
    }

    public static ActivityResultFragment newInstance() {
        return new ActivityResultFragment();
    }
}
