// Stand-in for SmartGuide (aiven.guide.view.layer.GuidView): the full-screen view of a guide layer; draws the mask.
package aiven.guide.view.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class GuidView extends View {
    public Object clip;
    public Object intro;
    private int maskColor;

    public GuidView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(maskColor);
    }
}
