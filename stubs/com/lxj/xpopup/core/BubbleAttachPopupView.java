// Stand-in for XPopup (com.lxj.xpopup): an attached popup drawn as a bubble whose arrow points at its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends AttachPopupView {
    private int bubbleBgColor = 0xFFFFFFFF;
    private int bubbleShadowSize;
    private int bubbleShadowColor = 0x33000000;
    private int bubbleRadius;
    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private final BubbleDrawable bubble = new BubbleDrawable();

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (6 * density);
        arrowWidth = (int) (12 * density);
        arrowHeight = (int) (7 * density);
        attachPopupContainer.setBackground(bubble);
    }

    public int getBubbleBgColor() { return bubbleBgColor; }
    public void setBubbleBgColor(int color) { bubbleBgColor = color; bubble.invalidateSelf(); }
    public int getBubbleShadowSize() { return bubbleShadowSize; }
    public void setBubbleShadowSize(int size) { bubbleShadowSize = size; updatePadding(); }
    public int getBubbleShadowColor() { return bubbleShadowColor; }
    public void setBubbleShadowColor(int color) { bubbleShadowColor = color; bubble.invalidateSelf(); }
    public int getBubbleRadius() { return bubbleRadius; }
    public void setBubbleRadius(int radius) { bubbleRadius = radius; bubble.invalidateSelf(); }
    public int getArrowWidth() { return arrowWidth; }
    public void setArrowWidth(int width) { arrowWidth = width; bubble.invalidateSelf(); }
    public int getArrowHeight() { return arrowHeight; }
    public void setArrowHeight(int height) { arrowHeight = height; updatePadding(); }
    public int getArrowRadius() { return arrowRadius; }
    public void setArrowRadius(int radius) { arrowRadius = radius; bubble.invalidateSelf(); }

    @Override
    protected void onAttachLayout() {
        updatePadding();
    }

    /** Room for the shadow all round and for the arrow on the anchor's side. */
    private void updatePadding() {
        int s = bubbleShadowSize;
        int top = isShowUp ? s : s + arrowHeight;
        int bottom = isShowUp ? s + arrowHeight : s;
        if (attachPopupContainer.getPaddingTop() != top || attachPopupContainer.getPaddingBottom() != bottom
                || attachPopupContainer.getPaddingLeft() != s) {
            attachPopupContainer.setPadding(s, top, s, bottom);
        }
        bubble.invalidateSelf();
    }

    /** A rounded box with a triangle towards the anchor, over a soft shadow of the same shape. */
    private final class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF box = new RectF();

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float s = bubbleShadowSize;
            box.set(b.left + s, b.top + s + (isShowUp ? 0 : arrowHeight), b.right - s, b.bottom - s - (isShowUp ? arrowHeight : 0));
            float cx = b.exactCenterX();
            View anchor = popupInfo == null ? null : popupInfo.atView;
            if (anchor != null) {
                int[] a = new int[2], me = new int[2];
                anchor.getLocationOnScreen(a);
                attachPopupContainer.getLocationOnScreen(me);
                cx = Math.max(box.left + bubbleRadius + arrowWidth / 2f,
                        Math.min(a[0] - me[0] + anchor.getWidth() / 2f, box.right - bubbleRadius - arrowWidth / 2f));
            }
            path.reset();
            path.addRoundRect(box, bubbleRadius, bubbleRadius, Path.Direction.CW);
            float baseY = isShowUp ? box.bottom : box.top;
            float tipY = isShowUp ? box.bottom + arrowHeight : box.top - arrowHeight;
            path.moveTo(cx - arrowWidth / 2f, baseY);
            path.lineTo(cx, tipY);
            path.lineTo(cx + arrowWidth / 2f, baseY);
            path.close();
            if (s > 0) {
                paint.setColor(bubbleBgColor);
                paint.setShadowLayer(s, 0, 0, bubbleShadowColor);
            } else {
                paint.clearShadowLayer();
                paint.setColor(bubbleBgColor);
            }
            paint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
