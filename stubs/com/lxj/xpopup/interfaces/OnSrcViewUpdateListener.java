// Stand-in for XPopup (com.lxj.xpopup): the image viewer asking for the thumbnail of the page it moved to.
package com.lxj.xpopup.interfaces;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(@NonNull BasePopupView popupView, int position);
}
