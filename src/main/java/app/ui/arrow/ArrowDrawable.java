/*
 * Draws a downward-pointing arrow that fills the drawable's bounds, using the inherited mPaint.
 * The cached outline is rebuilt only when the width or height of the bounds changes.
 */
package app.ui.arrow;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.scwang.smart.drawable.PaintDrawable;

public class ArrowDrawable extends PaintDrawable {
  public Path arrowPath;
  public int cachedWidth ; //上一次绘制的drawable宽、高
  public int cachedHeight ;
  public ArrowDrawable() {
    // Starting at 0x0 forces a path build on the first draw with non-empty bounds; bounds of 0x0
    // skip the build and leave the path empty.
    cachedWidth = 0;
    cachedHeight = 0;
    arrowPath = new Path();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Rect bounds = getBounds();
    int drawableWidth = bounds.width();
    int drawableHeight = bounds.height();
    // 宽高不相等时需要重新计算路径
    if (cachedWidth != drawableWidth || cachedHeight != drawableHeight ) {
      // Integer division truncates: a width of 225 gives 30, and a width of 100 gives 13.
      int arrowWidth = drawableWidth  * 30 / 225;
      // 直角三角形宽和高的比例计算（sin 45°）
      float hLenF = arrowWidth * 0.70710677F;
      float dLenF = arrowWidth / 0.70710677F;
      arrowPath.reset();
      // For 225x225 the outline runs from the tip (112.5, 225) to the left wing (0, 112.5), up the
      // shaft between x 97.5 and 127.5, and out to the right wing (225, 112.5).
      arrowPath.moveTo(drawableWidth / 2f, drawableHeight);
      arrowPath.lineTo(0, drawableHeight / 2f);
      arrowPath.lineTo(hLenF, drawableHeight / 2f - hLenF);
      arrowPath.lineTo(drawableWidth / 2f - arrowWidth / 2f, drawableHeight - dLenF - arrowWidth / 2f);
      arrowPath.lineTo(drawableWidth / 2f - arrowWidth / 2f, 0);
      arrowPath.lineTo(drawableWidth / 2f + arrowWidth / 2f, 0);
      arrowPath.lineTo(drawableWidth / 2f + arrowWidth / 2f, drawableHeight - dLenF - arrowWidth / 2f);
      arrowPath.lineTo(drawableWidth - hLenF, drawableHeight / 2f - hLenF);
      arrowPath.lineTo(drawableWidth, drawableHeight / 2f);
      arrowPath.close();
      cachedWidth = drawableWidth;
      cachedHeight = drawableHeight;
    }
    canvas.drawPath(arrowPath, mPaint);
  }
}
