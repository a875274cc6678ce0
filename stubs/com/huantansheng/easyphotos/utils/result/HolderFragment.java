// Stand-in for EasyPhotos (com.huantansheng.easyphotos.utils.result.HolderFragment): a headless fragment that starts
// the picker for a result and hands the result to the listener of that request.
package com.huantansheng.easyphotos.utils.result;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class HolderFragment extends Fragment {
    /** One holder per FragmentManager, found by this tag. */
    public static final String TAG = "com.huantansheng.easyphotos";

    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    private final SparseArray<ResultListener> listeners = new SparseArray<>();

    public static HolderFragment of(FragmentManager fragmentManager) {
        HolderFragment holder = (HolderFragment) fragmentManager.findFragmentByTag(TAG);
        if (holder == null) {
            holder = new HolderFragment();
            fragmentManager.beginTransaction().add(holder, TAG).commitNowAllowingStateLoss();
        }
        return holder;
    }

    @SuppressWarnings("deprecation")
    public void startForResult(Intent intent, int requestCode, ResultListener listener) {
        listeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        if (listener != null) {
            listener.onResult(resultCode, data);
        }
    }
}
