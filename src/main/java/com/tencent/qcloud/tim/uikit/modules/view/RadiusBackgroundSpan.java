/*
 * Draws its text over a rounded rectangle. getSize measures the text plus one radius of padding on
 * each side and keeps that width, and draw reuses it, so getSize must run before draw.
 */
package com.tencent.qcloud.tim.uikit.modules.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Text drawn in its colour on a rounded background of another colour (a tag inside a line). */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int textColor;
    private final int backgroundColor;
    private final int radius;
    private int width;

    public RadiusBackgroundSpan(int textColor, int backgroundColor, int radius) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) (paint.measureText(text, start, end) + 2 * radius);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        // The box runs from the font's ascent to its descent around baseline y. For example, 40px
        // of text with radius 8 gives width 56, and the text is drawn from x+8.
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + width, y + paint.descent()), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
