// Stand-in for XPopup (com.lxj.xpopup): what a popup reports through its life.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Returns true when it handled the back press, so the popup neither dismisses nor passes it on. */
    boolean onBackPressed(BasePopupView popupView);
}
