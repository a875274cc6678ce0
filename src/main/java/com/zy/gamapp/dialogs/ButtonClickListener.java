package com.zy.gamapp.dialogs;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Marks the button that opened a popup as selected while the popup shows, turned by the given
 * degrees (an arrow that flips); both go back once it is dismissed. A null button leaves the
 * popup's steps as they are.
 */
public class ButtonClickListener extends SimpleCallback {
    private final View button;
    private final int rotation;

    public ButtonClickListener(View button, int rotation) {
        this.button = button;
        this.rotation = rotation;
    }

    @Override
    public void beforeShow(BasePopupView popupView) {
        if (button == null) return;
        button.setSelected(true);
        button.setRotation(rotation);
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        if (button == null) return;
        button.setSelected(false);
        button.setRotation(0);
    }
}
