// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.sticker.view.TextSticker): a text sticker; behaves as
// BitmapSticker, drawing its text. BABbaBAaaA() = in use.
package com.huantansheng.easyphotos.models.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextSticker extends BitmapSticker {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private final float centerX;
    private final float centerY;

    public TextSticker(Context context, String text, int centerX, int centerY) {
        super(context, null, 0, centerX, centerY);
        this.centerX = centerX;
        this.centerY = centerY;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        float w = textPaint.measureText(this.text);
        float h = textPaint.getFontSpacing();
        float cx = content.isEmpty() ? centerX : content.centerX();
        float cy = content.isEmpty() ? centerY : content.centerY();
        content.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    public boolean BABbaBAaaA() {
        return aaAAABaA();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawText(text, content.left, content.bottom - textPaint.descent(), textPaint);
    }
}
