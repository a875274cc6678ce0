// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.sticker.view.BitmapSticker): an image sticker placed on a
// photo. It is dragged with one finger; while in use it shows a frame with a delete corner (top left). The listener
// hears onRefresh on touch, onStart on a tap, onStop when a touch ends and onDelete. Obfuscated names: aaAAABaA() =
// in use, baAabba = frame hidden, Baba() = hide the frame.
package com.huantansheng.easyphotos.models.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.guide.callback.ActionListener;

/**
 * Unlike EasyPhotos's sticker, which can also be scaled and rotated by its handles, this one only
 * moves with one finger and is deleted from its top-left corner.
 */
public class BitmapSticker extends View {
    protected final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected ActionListener listener;
    private Bitmap bitmap;
    private boolean using = true;
    public boolean baAabba;
    private float lastX;
    private float lastY;
    private boolean moved;

    public BitmapSticker(Context context, String uri, int drawableRes, int centerX, int centerY) {
        super(context);
        if (drawableRes != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        } else if (uri != null) {
            bitmap = BitmapFactory.decodeFile(uri);
        }
        int w = bitmap != null ? bitmap.getWidth() : 0;
        int h = bitmap != null ? bitmap.getHeight() : 0;
        content.set(centerX - w / 2f, centerY - h / 2f, centerX + w / 2f, centerY + h / 2f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnStickerClickListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setUsing(boolean using) {
        this.using = using;
        if (using) baAabba = false;
        invalidate();
    }

    public boolean aaAAABaA() {
        return using;
    }

    public void Baba() {
        baAabba = true;
        setUsing(false);
    }

    protected void drawContent(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, null, content, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        if (using) {
            canvas.drawRect(content, framePaint);
            canvas.drawCircle(content.left, content.top, deleteRadius(), framePaint);
        }
    }

    private float deleteRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (using && Math.hypot(x - content.left, y - content.top) <= deleteRadius() * 2) {
                    if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) listener.onDelete();
                    return true;
                }
                if (!content.contains(x, y)) return false;
                lastX = x;
                lastY = y;
                moved = false;
                setUsing(true);
                if (listener != null) listener.onRefresh();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (Math.abs(dx) + Math.abs(dy) > 2) moved = true;
                content.offset(dx, dy);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    if (listener != null) listener.onStart();
                }
                if (listener != null) listener.onStop();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
