/*
 * Draws the banner's page counter as a pill-shaped translucent badge with white "current/total"
 * text, and sizes the view to fit that text. The label comes from the inherited config, whose
 * current position is zero-based, and both onMeasure and onDraw build it afresh. With one page or
 * none, the view measures 0×0 and draws nothing. One shared paint draws both the badge and the
 * text, so its color is set before each shape.
 */
package com.zy.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Indicator for a banner of photos: shows the current photo and the count as "2/5" on a
 * translucent rounded badge.
 */
public class ImageIndicator extends BaseIndicator {
    /**
     * Reused on every draw, so onDraw allocates no rectangle.
     */
    private final RectF badge = new RectF();
    private final float padding;

    public ImageIndicator(Context context) {
        this(context, null);
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns the dp values into pixels: at density 2 the padding is 16px and the text
        // 24px.
        float density = context.getResources().getDisplayMetrics().density;
        padding = 8 * density;
        mPaint.setTextSize(12 * density);
        // Centre alignment makes the x passed to drawText the middle of the text, and onDraw
        // passes half the view's width.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private String label() {
        // Position 4 with 10 pages gives "5/10".
        return (config.getCurrentPosition() + 1) + "/" + config.getIndicatorSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (config.getIndicatorSize() <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) (mPaint.measureText(label()) + padding * 2);
        // The height is the font's line height plus one padding, which leaves half a padding above
        // the text and half below; the width gets a full padding on each side.
        int height = (int) (fm.descent - fm.ascent + padding);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        badge.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x66000000);
        // A corner radius of half the height turns both short ends into semicircles.
        canvas.drawRoundRect(badge, getHeight() / 2f, getHeight() / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This puts the midpoint between ascent and descent at the view's centre: with ascent -22
        // and descent 6 the baseline sits 8px below the centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(label(), getWidth() / 2f, baseline, mPaint);
    }

    /** The width depends on the label, so a new page measures again. */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        requestLayout();
    }
}
