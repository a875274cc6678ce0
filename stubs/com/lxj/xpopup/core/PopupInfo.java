// Stand-in for XPopup (com.lxj.xpopup): the options a Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = XPopup.getShadowBgColor();
    /** 0 keeps the window's colors. */
    public int navigationBarColor;
    public Integer statusBarBgColor;
    public boolean hasStatusBar = true;
    public boolean isLightStatusBar;
    public boolean isDarkTheme;
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText;
    public boolean isRequestFocus = true;
    /** Drops the content once dismissed (see BasePopupView.destroy). */
    public boolean isDestroyOnDismiss;
    /** Touches outside the content reach the activity below. */
    public boolean isTouchThrough;
    public boolean isClickThrough;
    public boolean isCenterHorizontal;
    public boolean enableDrag = true;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public View atView;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public int animationDuration = XPopup.getAnimationDuration();
    public XPopupCallback xPopupCallback;
}
