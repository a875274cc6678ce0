// Stand-in for XPopup (com.lxj.xpopup): a popup placed next to the view it is attached to (atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * The layout goes below its anchor, or above it when popupPosition says Top or when it does not fit
 * below; it starts at the anchor's left edge, moved by offsetX/offsetY and kept on screen. Without
 * an anchor it sits in the middle.
 */
public class AttachPopupView extends BasePopupView {
    public FrameLayout attachPopupContainer;
    /** Whether the last layout put the popup above its anchor. */
    public boolean isShowUp;
    private final int[] location = new int[2];

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new PopupContainer(context, this);
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(impl);
        }
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    public View getPopupImplView() {
        return attachPopupContainer.getChildCount() > 0 ? attachPopupContainer.getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View c = attachPopupContainer;
        int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
        View anchor = popupInfo == null ? null : popupInfo.atView;
        int x, y;
        if (anchor == null) {
            x = (getWidth() - w) / 2;
            y = (getHeight() - h) / 2;
        } else {
            anchor.getLocationOnScreen(location);
            int ax = location[0], ay = location[1];
            getLocationOnScreen(location);
            ax -= location[0];
            ay -= location[1];
            isShowUp = popupInfo.popupPosition == PopupPosition.Top
                    || (popupInfo.popupPosition == null && ay + anchor.getHeight() + h > getHeight() && ay >= h);
            y = isShowUp ? ay - h - popupInfo.offsetY : ay + anchor.getHeight() + popupInfo.offsetY;
            x = popupInfo.isCenterHorizontal ? ax + (anchor.getWidth() - w) / 2 : ax;
            x = Math.max(0, Math.min(x + popupInfo.offsetX, getWidth() - w));
        }
        c.layout(x, y, x + w, y + h);
        onAttachLayout();
    }

    /** Called after each placement; isShowUp tells the side. */
    protected void onAttachLayout() {
    }
}
