/*
 * Places a bitmap beside an anchor rectangle and draws it on a canvas, configured through chained
 * setters for image, size, offset and alignment. On the first draw with a non-null anchor and
 * bitmap, computeBounds puts the image outside the anchor on the chosen sides and caches the
 * result; scaleBitmap then resizes the bitmap to width by height when needed, and it is drawn at
 * the cached top-left corner.
 */
package app.guide;

import aiven.guide.view.SmartGuide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnchoredBitmap {
    public SmartGuide.AlignX alignX = SmartGuide.AlignX.ALIGN_RIGHT;
    public SmartGuide.AlignY alignY = SmartGuide.AlignY.ALIGN_BOTTOM;
    public Context context;
    public Bitmap bitmap;
    public float horizontalOffset;
    public float verticalOffset;
    public int width;
    public int height;
    /**
     * Computed once and reused, so setOffset, setSize or setAlignment after the first draw do not
     * move the image.
     */
    public RectF bounds;

    public RectF getBounds() {
        return this.bounds;
    }

    public void draw(Canvas canvas, Paint paint, @Nullable RectF rectF, float f, float f2) {
        if (rectF == null) {
            return;
        }

        if (bitmap == null) {
            return;
        }
        if (this.bounds == null) {
            computeBounds(rectF);
        }
        // Precondition: call setSize with positive values first, since Bitmap.createScaledBitmap
        // rejects a zero width or height and both default to zero.
        scaleBitmap();

        canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top, paint);
    }

    public AnchoredBitmap setOffset(float f, float f2) {
        this.horizontalOffset = f;
        this.verticalOffset = f2;
        return this;
    }

    public AnchoredBitmap setSize(int i, int i2) {
        this.width = i;
        this.height = i2;
        return this;
    }

    public AnchoredBitmap setAlignment(SmartGuide.AlignX alignX, SmartGuide.AlignY alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public final void computeBounds(@NonNull RectF rect) {
        float left;
        float top;
        // Example: anchor (100, 200, 300, 400), size 50 by 40, offsets 10 and 20 give (310, 420,
        // 360, 460) with the default right and bottom alignment, or left 100 - 50 - 10 = 40 when
        // aligned left.
        if (this.alignX == SmartGuide.AlignX.ALIGN_LEFT) {
            left = (rect.left - width) - horizontalOffset;
        } else {
            left = rect.right + horizontalOffset;
        }
        if (this.alignY == SmartGuide.AlignY.ALIGN_TOP) {
            top = (rect.top - height) - verticalOffset;
        } else {
            top = rect.bottom + verticalOffset;
        }
        this.bounds = new RectF(left, top, left + width, top + height);
    }

    public AnchoredBitmap(@NonNull Context context) {
        this.context = context;
    }

    public static AnchoredBitmap create(@NonNull Context context) {
        return new AnchoredBitmap(context);
    }

    public AnchoredBitmap setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public final void scaleBitmap() {
        // Scales only when a side differs by more than one pixel; the scaled copy replaces the
        // field, so later draws skip this step.
        if (this.bitmap != null && (Math.abs(this.bitmap.getWidth() - this.width) > 1 || Math.abs(this.bitmap.getHeight() - this.height) > 1)) {
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, this.width, this.height, true);
        }
    }

    public AnchoredBitmap setBitmapResource(@DrawableRes int i) {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), i);
        return this;
    }
}
