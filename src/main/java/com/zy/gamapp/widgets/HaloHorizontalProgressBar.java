/*
 * Draws a horizontal progress bar as three rounded rectangles stacked in order: a background fill,
 * a progress fill whose right edge follows progress/max, and an outline on top. The constructor
 * reads the attributes and then builds the paints and rectangles, and it must keep that order
 * because initPaints copies the color fields into the gradient arrays and stroke paint. Each
 * onDraw pass caches the current padding and size into fields that the three draw helpers read.
 * setProgress is the only runtime input, and it triggers a redraw.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.gamapp.R;

public class HaloHorizontalProgressBar extends View {

    /**
     * A nonzero bgStartColor selects the gradient path in drawBackground; zero falls back to the
     * solid bgColor.
     */
    public int bgStartColor;
    public int bgEndColor;
    public int bgColor;

    /**
     * Same rule as the background: a nonzero progressStartColor selects the gradient, otherwise
     * progressColor is used.
     */
    public int progressStartColor;
    public int progressEndColor;
    public int progressColor;

    /**
     * In pixels, and the same radius is shared by the background, progress and outline rectangles.
     */
    public float cornerRadius;

    /**
     * progress is compared against max (default 100) to get the filled fraction.
     */
    public int max;
    public float progress;

    /**
     * The initializer values are replaced by initAttributes, whose fallbacks are 2 px and color 0,
     * which is fully transparent, so the outline is invisible unless a color is set.
     */
    public float strokeWidth = 0;
    public int strokeColor = 0;

    /**
     * These are written only in onDraw and read by the draw helpers, so they hold stale or zero
     * values before the first draw.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;

    public int width;
    public int height;

    /**
     * These are placeholders that initPaints replaces with the start/end colors read from
     * attributes.
     */
    public int[] progressGradientColors = {0xFFFFFF, 0xFFFFFF};
    public int[] bgGradientColors = {0xFFFFFF, 0xFFFFFF};

    public LinearGradient backgroundGradient;
    public LinearGradient progressGradient;

    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint strokePaint;

    public RectF backgroundRect;
    public RectF progressRect;
    public RectF strokeRect;

    public HaloHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HaloHorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HaloHorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * 读取自定义属性
     * @param context context
     * @param attrs attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by styleable index; with a null attrs (single-argument constructor)
        // every getter returns its fallback, so all colors become 0 and max becomes 100.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HaloHorizontalProgressBar);
        bgStartColor = typedArray.getColor(2, 0);
        bgEndColor = typedArray.getColor(1, 0);
        bgColor = typedArray.getColor(0, 0);
        progressStartColor = typedArray.getColor(7, 0);
        progressEndColor = typedArray.getColor(6, 0);
        progressColor = typedArray.getColor(5, 0);
        cornerRadius = typedArray.getDimension(8, 0);
        max = typedArray.getInt(3, 100);
        progress = typedArray.getFloat(4, 0);
        strokeWidth = typedArray.getDimension(10, 2.0F);
        strokeColor = typedArray.getColor(9, 0);
        // Recycling must come after the last read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
    }

    /**
     * 初始化画笔和绘制区域
     */
    public final void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundRect = new RectF();
        // The arrays are snapshots, so changing bgStartColor or the other color fields later has
        // no effect on the gradients unless initPaints runs again.
        bgGradientColors = new int[]{bgStartColor, bgEndColor};

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // The inner blur of radius 8 softens the inside edges of the filled part; it depends on
        // the software layer set below.
        progressPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.INNER));
        progressRect = new RectF();
        progressGradientColors = new int[]{progressStartColor, progressEndColor};

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokeRect = new RectF();

        setLayerType(LAYER_TYPE_SOFTWARE, null);// 解决阴影模式不生效问题
    }

    /**
     * Only delegates, because sizes are re-read on every draw instead.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // These are refreshed each frame so padding or size changes after layout are picked up
        // without extra hooks.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        width = getWidth();
        height = getHeight();

        // The order sets the z-order: the fill goes over the background and the outline over both.
        drawBackground(canvas);
        drawProgress(canvas);
        drawStroke(canvas);
    }

    /**
     * 绘制背景进度
     * @param canvas canvas
     */
    public final void drawBackground(Canvas canvas) {
        backgroundGradient = new LinearGradient(paddingLeft, paddingTop, getWidth() - paddingRight, paddingBottom, bgGradientColors, null, Shader.TileMode.CLAMP);
        // The gradient is rebuilt on every call even when the solid color path is taken.
        if (bgStartColor != 0) {
            backgroundPaint.setShader(backgroundGradient);
        } else {
            backgroundPaint.setColor(bgColor);
        }
        // The background is inset by all four paddings.
        backgroundRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
    }

    /**
     * 绘制进度条
     * @param canvas canvas
     */
    public final void drawProgress(Canvas canvas) {
        progressGradient = new LinearGradient(paddingLeft, paddingTop, getWidth() - paddingRight, paddingBottom, progressGradientColors, null, Shader.TileMode.CLAMP);
        // Worked case: width 300, progress 40, max 100, padding 10 on each side gives 120, then
        // 110 after subtracting paddingRight. At progress 0 the result is -10, which is clamped to
        // paddingLeft (10) and gives a zero-width rectangle.
        float progressWidth = width * (progress / max);
        progressWidth = Math.max(progressWidth - paddingRight, paddingLeft);
        progressRect.set(paddingLeft, paddingTop, progressWidth, height - paddingBottom);
        // The paint is chosen the same way as for the background, keyed on progressStartColor.
        if (progressStartColor != 0) {
            progressPaint.setShader(progressGradient);
        } else {
            progressPaint.setColor(progressColor);
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    /**
     * 绘制描边
     * @param canvas canvas
     */
    public final void drawStroke(Canvas canvas) {
        // The outline uses the background bounds; a STROKE paint is centred on the edge, so half
        // the width falls outside the rectangle.
        strokeRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Values below 0 or above max are ignored without notice, while exactly max is accepted;
        // invalidate makes onDraw pick up the new value.
        if (progress < 0 || progress > max) return;
        this.progress = progress;
        invalidate();   // 重新绘制视图
    }
}
