/*
 * Draws a run of text at an optional fixed size and centres it vertically between the line's top
 * and bottom.
 */
package com.tencent.qcloud.tim.uikit.modules.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalAlignTextSpan extends ReplacementSpan {

    /**
     * -1 keeps the size of the incoming paint; any other value is multiplied by the paint's
     * density.
     */
    private int fontSizeSp=-1;

    public VerticalAlignTextSpan(){
        super();
    }

    public VerticalAlignTextSpan(int fontSizeSp){
        super();
        this.fontSizeSp=fontSizeSp;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        //设置自定义文本大小
        if(fontSizeSp!=-1){
            textPaint.setTextSize(textPaint.density * fontSizeSp);
        }

        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        // Lines the text's middle, y + (ascent + descent) / 2, up with (top + bottom) / 2; e.g.
        // ascent -30, descent 8, y 40, top 0, bottom 50 gives 29 - 25 = 4, so the text is drawn at
        // 36.
        float transY = y - ((metricsInt.ascent + y + y + metricsInt.descent) / 2 - (top + bottom) / 2);
        canvas.drawText(text, start, end, x, transY, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Uses the same derived paint as draw so the reserved width matches the drawn text; fm is
        // left untouched.
        return (int) getCustomTextPaint(paint).measureText(text, start, end);
    }

}
