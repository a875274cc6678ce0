/*
 * Image viewer popup that keeps every behaviour of MyImageViewerPopupView; its layout and creation
 * overrides only defer to the superclass.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zy.gamapp.widgets.MyImageViewerPopupView;

public class CustomImageViewerPopup extends MyImageViewerPopupView {
    public CustomImageViewerPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return super.getImplLayoutId();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
