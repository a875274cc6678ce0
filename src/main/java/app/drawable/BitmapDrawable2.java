package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Draws the bitmap unscaled at the origin. Width and height are captured once at construction, so
 * setBitmap does not change the intrinsic size.
 */
public class BitmapDrawable2 extends Drawable implements BitmapProvider {

    public Bitmap bitmap;
    public Paint paint;

    public void setAntiAlias(boolean is) {
        paint.setAntiAlias(is);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so a null or recycled bitmap draws nothing instead of
        // throwing.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * A null bitmap gives a 0x0 drawable that draws nothing.
     */
    public BitmapDrawable2(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    public BitmapDrawable2(Resources res, InputStream is) {
        // decodeStream returns null on undecodable data, which leads to the 0x0 case; res is
        // unused.
        this(BitmapFactory.decodeStream(is));
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getMinimumWidth() {
        return this.width;
    }

    @Override
    public int getMinimumHeight() {
        return this.height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the bitmap may carry alpha and the paint alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Paint getPaint() {
        return this.paint;
    }

    /**
     * Only the drawn bitmap changes here; width and height keep their old values, and no redraw is
     * requested.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int width;
    public int height;
}
