/*
 * Draws a rounded background, filled with a solid colour or a diagonal linear gradient, plus an
 * optional stroked border, behind the normal text of an AppCompatTextView. init reads the styled
 * attributes once. Each setter only stores its field and calls postInvalidate. onDraw then
 * rebuilds the shape, paint and gradient from those fields on every pass, so no drawing object is
 * kept between frames.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.qcloud.tim.uikit.R;

/**
 * @description: 圆角TextView
 * 一些圆角属性的设置
 */
public class RadiusTextView extends AppCompatTextView {

    private int backgroundColor;
    private int startColor;
    private int endColor;
    private int centerColor;
    /**
     * Set only through setCenterColor, never from XML; once true it stays true, so the gradient
     * keeps three stops from then on.
     */
    private boolean hasCenterColor;
    private float centerPosition = 0.5f;
    private float cornerRadius;
    private float cornerTopLeft;
    private float cornerTopRight;
    private float cornerBottomLeft;
    private float cornerBottomRight;
    private int borderColor;
    private float borderWidth;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Every colour attribute except borderColor falls back to white and every size to 0, so a
        // view with no attributes gets start == end == white and square corners.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusTextView);
        backgroundColor = ta.getColor(R.styleable.RadiusTextView_radius_backgroundColor, Color.WHITE);
        startColor = ta.getColor(R.styleable.RadiusTextView_radius_startColor, Color.WHITE);
        endColor = ta.getColor(R.styleable.RadiusTextView_radius_endColor, Color.WHITE);
        cornerRadius = ta.getDimension(R.styleable.RadiusTextView_radius_cornerRadius, 0);
        cornerTopLeft = ta.getDimension(R.styleable.RadiusTextView_radius_corner_top_left, 0);
        cornerTopRight = ta.getDimension(R.styleable.RadiusTextView_radius_corner_top_right, 0);
        cornerBottomLeft = ta.getDimension(R.styleable.RadiusTextView_radius_corner_bottom_left, 0);
        cornerBottomRight = ta.getDimension(R.styleable.RadiusTextView_radius_corner_bottom_right, 0);
        borderColor = ta.getColor(R.styleable.RadiusTextView_radius_borderColor, Color.TRANSPARENT);
        // Read as whole pixels, rounded by getDimensionPixelSize, though stored as a float.
        borderWidth = ta.getDimensionPixelSize(R.styleable.RadiusTextView_radius_borderWidth, 0);
        ta.recycle();
        // Replaces any typeface the XML style applied before init ran.
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float[] r = null;
        // A nonzero uniform radius wins over all four per-corner values.
        if (cornerRadius != 0) {
            r = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        } else {
            // RoundRectShape takes x/y radius pairs clockwise from the top-left corner: top-left,
            // top-right, bottom-right, bottom-left.
            r = new float[8];
            r[0] = r[1] = cornerTopLeft;
            r[2] = r[3] = cornerTopRight;
            r[4] = r[5] = cornerBottomRight;
            r[6] = r[7] = cornerBottomLeft;
        }
        RoundRectShape roundRectShape = new RoundRectShape(r, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(backgroundColor);//设置颜色
        // The gradient runs from the top-left to the bottom-right corner, and its shader replaces
        // the colour set just above.
        if (startColor != endColor) {
            //设置渐变色渲染器
            LinearGradient gradient = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
            if (hasCenterColor) {
                // A third colour sits at centerPosition (0..1) along the same diagonal.
                gradient = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{startColor, centerColor, endColor},
                        new float[]{0f, centerPosition, 1f}, Shader.TileMode.CLAMP);
            }
            drawable.getPaint().setShader(gradient);
        } else {
            // -1 is 0xFFFFFFFF, which is Color.WHITE; e.g. the defaults (both white) give the
            // backgroundColor fill, while start = end = red gives red and ignores backgroundColor.
            if (startColor != -1) {
                drawable.getPaint().setColor(startColor);
            } else {
                drawable.getPaint().setColor(backgroundColor);
            }
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (borderWidth > 0) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);//设置边框颜色
            paint.setStrokeWidth(borderWidth);//设置边框宽度
            // Inset by half the stroke, which is centred on the path, so it stays inside the view;
            // borderWidth 4 on a 100x40 view gives the rect 2,2 to 98,38.
            RectF rectF = new RectF(borderWidth / 2,
                    borderWidth / 2,
                    getWidth() - borderWidth / 2,
                    getHeight() - borderWidth / 2);
            // The border corners always use cornerRadius; the per-corner values are not applied
            // here.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        // Called last so the text is painted over the background and border.
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call the View implementation, so no background drawable is set; the value only
        // shows when startColor and endColor are both white.
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    /** A middle colour of the gradient, at centerPosition. */
    public void setCenterColor(int color) {
        this.centerColor = color;
        this.hasCenterColor = true;
        postInvalidate();
    }

    /** Where (0..1 along the gradient) the middle colour sits; 0.5 until set. */
    public void setCenterPosition(float position) {
        // Only read while hasCenterColor is true; the value goes to LinearGradient as given.
        this.centerPosition = position;
        postInvalidate();
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setStartColor(int color) {
        this.startColor = color;
        postInvalidate();
    }

    public void setEndColor(int color) {
        this.endColor = color;
        postInvalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        postInvalidate();
    }

    /**
     * The per-corner setters only take effect while cornerRadius is 0.
     */
    public void setCornerTopLeft(float cornerTopLeft) {
        this.cornerTopLeft = cornerTopLeft;
        postInvalidate();
    }

    public void setCornerTopRight(float cornerTopRight) {
        this.cornerTopRight = cornerTopRight;
        postInvalidate();
    }

    public void setCornerBottomLeft(float cornerBottomLeft) {
        this.cornerBottomLeft = cornerBottomLeft;
        postInvalidate();
    }

    public void setCornerBottomRight(float cornerBottomRight) {
        this.cornerBottomRight = cornerBottomRight;
        postInvalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        postInvalidate();
    }

    /**
     * A value of 0 or less turns the border off.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        postInvalidate();
    }
}
