/*
 * Resizes tab title text as pages scroll. onPageScrolled sets every tab other than the current and
 * next one to scale 1, which is the maxScale size. applyScale then sets the current tab to
 * positionOffset and the next tab to 1 − positionOffset. For example, with offset 0.25 the current
 * tab gets scale 0.25 and the next tab gets 0.75.
 */
package tab;

import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayoutBase;

public class TabScaleTransformer implements PageScrollListener {
    public float minScale;
    public float maxScale;
    public SlidingTabLayoutBase tabLayout;

    public TabScaleTransformer(SlidingTabLayoutBase tabLayout, float minScale, float maxScale) {
        this.tabLayout = tabLayout;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    public final void scaleTab(int position, final float scale) {
        final TextView tabView = tabLayout.getTitleView(position);
        // The resize is posted to the view's message queue, so it runs later on the UI thread
        // rather than inside the scroll callback.
        tabView.post(new Runnable() {
            @Override
            public void run() {
                // Size is minScale plus (max−min)·scale, truncated to int; min 20, max 30, scale
                // 0.5 gives 25.
                int measureWith = (int) (minScale + (maxScale - minScale) * scale);
                //适当去除文字闪动
                if (tabView.getTextSize() != measureWith) {
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, measureWith);
                    tabView.requestLayout();
                }
            }
        });
    }

    public final void applyScale(int position, float positionOffset) {
        scaleTab(position, positionOffset);
        // The next tab exists only below getTabCount; on the last tab only the current tab is
        // resized.
        if (position + 1 < tabLayout.getTabCount()) {
            scaleTab(position + 1, 1 - positionOffset);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("TabScaleTransformer", "position:" + position);
        // When both bounds are equal, every scale gives the same size, so the method skips all
        // resizing.
        if (minScale == maxScale) {
            return;
        }

        //还原其他被盖掉之前的
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i != position && i != position + 1)
                scaleTab(i, 1f);
        }

        applyScale(position, positionOffset);
    }
}
