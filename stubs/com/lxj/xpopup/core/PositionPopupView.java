// Stand-in for XPopup (com.lxj.xpopup): a popup placed at the offsets its options give.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** The layout goes offsetX, offsetY from the top left, or centered across with isCenterHorizontal. */
public class PositionPopupView extends BasePopupView {
    public FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        positionPopupContainer = new PopupContainer(context, this);
        addView(positionPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), positionPopupContainer, false);
            positionPopupContainer.addView(impl);
        }
    }

    @Override
    public View getPopupContentView() {
        return positionPopupContainer;
    }

    @Override
    public View getPopupImplView() {
        return positionPopupContainer.getChildCount() > 0 ? positionPopupContainer.getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo == null) return;
        View c = positionPopupContainer;
        int x = popupInfo.isCenterHorizontal ? (getWidth() - c.getMeasuredWidth()) / 2 + popupInfo.offsetX : popupInfo.offsetX;
        int y = popupInfo.offsetY;
        c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
    }
}
