/*
 * Paint subclass that clamps alpha to the range 0 to 255. Below Android R it applies alpha by
 * replacing the top byte of the color, and setTextLocales does nothing.
 */
package app.graphics;

import com.airbnb.lottie.utils.MiscUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class AlphaPaint extends Paint {

  @Override
  public void setAlpha(int a) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
    {
      int prevColor = getColor();
      int correctA = MiscUtils.clamp(a, 0, 255);
      // Keeps the RGB bits and replaces the alpha byte. For example, color 0x80FF0000 with a=300
      // clamps to 255 and becomes 0xFFFF0000.
      int newColor = (prevColor & 0x00FFFFFF) | (correctA << 24);
      setColor(newColor);
    } else {
      super.setAlpha(MiscUtils.clamp(a, 0, 255));
    }
  }

  public AlphaPaint() {
  }

  public AlphaPaint(int flags) {
    super(flags);
  }

  public AlphaPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }

  public AlphaPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }
  @Override
  public void setTextLocales(@NonNull LocaleList locales) {

  }

}
