/*
 * SeekBar that draws a thumb bitmap carrying the current progress number, placed above or below
 * the track. The constructor reads the attributes, loads the bitmap and reserves padding for it:
 * half the bitmap width on each side, plus its height and 5 px on the chosen side. onDraw lets the
 * base class draw first, then draws the bitmap at an x offset proportional to progress and centres
 * the number on it. onTouchEvent invalidates so the label follows the finger.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zy.gamapp.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MSeekBar extends AppCompatSeekBar {

    public Paint textPaint;
    public Bitmap thumbBitmap;

    /**
     * 弹窗位置--下
     */
    public static final int POSITION_BOTTOM = 2;
    /**
     * 弹窗位置--上
     */
    public static final int POSITION_TOP = 1;

    /**
     * 滑块Bitmap 的宽度和高度
     */
    public float thumbWidth, thumbHeight;
    /**
     * 文字宽度
     */
    public float textWidth;
    /**
     * 当前在 文字中心 Y轴的位置
     */
    public float textY;
    /**
     * 展示文字
     */
    public String text;

    /**
     * 文字大小
     */
    public float textSize;
    public int textColor;
    public int position;

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MSeekBar, defStyleAttr, 0);
        // Only attributes actually present in the XML or style are visited, so the defaults set
        // just below survive for any that are absent.
        int indexCount = array.getIndexCount();
        textColor = Color.WHITE;
        textSize = 15;
        position = POSITION_TOP;
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case 0://滑块图片
                    // The switch cases are raw styleable indices; the default resource is used
                    // when the reference cannot be resolved.
                    int id = array.getResourceId(index, R.mipmap.zentetec_ic_beauty_num);
                    // The bitmap is decoded here when the thumb attribute is present; otherwise
                    // the default resource is decoded after the loop.
                    thumbBitmap = BitmapFactory.decodeResource(getResources(), id);
                    thumbWidth = thumbBitmap.getWidth();
                    thumbHeight = thumbBitmap.getHeight();
                    break;
                case 1://文字颜色
                    textColor = array.getColor(index, Color.WHITE);
                    break;
                case 2://弹出窗口位置
                    position = array.getInt(index, POSITION_TOP);
                    break;
                case 3://弹出窗口文字大小
                    // getDimension returns pixels, and the fallback of 15 is also taken as pixels
                    // because setTextSize expects pixels.
                    textSize = array.getDimension(index, 15);
                    break;
            }
        }
        array.recycle();
        if (thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zentetec_ic_beauty_num);
            thumbWidth = thumbBitmap.getWidth();
            thumbHeight = thumbBitmap.getHeight();
        }

        textPaint = new Paint();
        //文字抗锯齿
        textPaint.setAntiAlias(true);

        textPaint.setColor(textColor);

        //设置字体大小
        textPaint.setTextSize(textSize);

        // Example: a 60x40 bitmap gives 30 px left and right padding and 45 px top padding; the
        // padding is the space the bitmap is drawn into.
        if (position == POSITION_TOP) {// 上方显示
            setPadding((int) Math.ceil(thumbWidth) / 2,
                    (int) Math.ceil(thumbHeight) + 5,
                    (int) Math.ceil(thumbWidth) / 2, 0);
        } else {
            // 下方显示
            setPadding((int) Math.ceil(thumbWidth) / 2, 0,
                    (int) Math.ceil(thumbWidth) / 2,
                    (int) Math.ceil(thumbHeight) + 5);
        }

    }

    /**
     * Refreshes text, textWidth and textY from the current progress, and runs before each draw.
     */
    private void getTextLocation() {
        //获取字体度量
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        text = getProgress() + "";
        //文字宽度
        textWidth = textPaint.measureText(text);
        //文字在 Y轴的位置
        textY = (thumbHeight / 2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取文字的宽度和位置
        getTextLocation();

        Rect bounds = getProgressDrawable().getBounds();
        // This is integer arithmetic before the conversion to float: a 500 px track at progress 37
        // of 100 gives 18500 / 100 = 185.
        float progress = bounds.width() * getProgress() / getMax();

        float thumbY = 0;
        // Only POSITION_BOTTOM moves the bitmap down, by its own height plus 10 px; every other
        // value draws it at y 0.
        if (position == POSITION_BOTTOM) {
            thumbY = thumbHeight + 10;
        }

        //文字左右居中
        float textLocationX = progress + (thumbWidth - textWidth) / 2;
        // The value shifts down by 8% of the bitmap height and up by 6 dp converted to pixels for
        // the current screen.
        float textLocationY = (float) (textY + thumbY + thumbHeight * 0.16 / 2
                - AutoSizeUtils.dp2px(getContext(), 6));
        canvas.drawBitmap(thumbBitmap, progress, thumbY, textPaint);
        canvas.drawText(text, textLocationX, textLocationY, textPaint);
    }

    /**
     * Invalidating before delegating redraws the number on every touch event; the base class still
     * decides whether the event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        return super.onTouchEvent(event);
    }
}
