/*
 * Adds Android lifecycle, activity-result and permission-result callbacks to the presenter
 * contract, so a presenter can receive them from the screen that owns it.
 */
package com.zy.gamapp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PresenterLifecycle<V extends MvpView> extends MvpPresenter<V>{
     void onCreate(@Nullable Bundle savedInstanceState);

     void onResume();

     void onPause();


     void onStart();


     void onStop();


     void onDestroy();


     void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);


     void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
