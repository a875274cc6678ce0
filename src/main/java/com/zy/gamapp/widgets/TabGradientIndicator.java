package com.zy.gamapp.widgets;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The gradient bar under the current tab of CustomTabLayout and CustomCommonTabLayout: drawn in the
 * given colors from left to right, its corners rounded by the radius. It slides to a newly chosen
 * tab, except on the first draw after the tabs are set, where it is put in place at once.
 */
final class TabGradientIndicator {
    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float height;
    int[] colors;
    float radius;
    boolean firstDraw = true;
    private float left, right;
    private float targetLeft, targetRight;
    private ValueAnimator animator;

    TabGradientIndicator(View host) {
        this.host = host;
        height = 3 * host.getResources().getDisplayMetrics().density;
    }

    /** Draws under the tab that shows this title; a title not laid out yet draws nothing. */
    void draw(Canvas canvas, TextView title) {
        if (colors == null || colors.length == 0 || title == null || !(title.getParent() instanceof View)) return;
        View tab = (View) title.getParent();
        View strip = (View) tab.getParent();
        if (tab.getWidth() == 0 || !(strip instanceof ViewGroup)) return;
        float toLeft = strip.getLeft() + tab.getLeft();
        float toRight = strip.getLeft() + tab.getRight();
        if (firstDraw) {
            firstDraw = false;
            if (animator != null) animator.cancel();
            left = targetLeft = toLeft;
            right = targetRight = toRight;
        } else if (toLeft != targetLeft || toRight != targetRight) {
            slide(toLeft, toRight);
        }
        rect.set(left, host.getHeight() - height, right, host.getHeight());
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, colors, null, Shader.TileMode.CLAMP));
        }
        float r = Math.min(radius, height / 2);
        canvas.drawRoundRect(rect, r, r, paint);
    }

    private void slide(float toLeft, float toRight) {
        if (animator != null) animator.cancel();
        final float fromLeft = left, fromRight = right;
        targetLeft = toLeft;
        targetRight = toRight;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            left = fromLeft + (toLeft - fromLeft) * f;
            right = fromRight + (toRight - fromRight) * f;
            host.invalidate();
        });
        animator.start();
    }
}
