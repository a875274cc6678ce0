/*
 * Reapplies AndroidAutoSize density conversion to this layout's resources each time a child's
 * layout parameters are built from XML attributes, so the dimensions of children inflated into it
 * are converted against a design size of sizeInDp dp.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.jessyan.autosize.AutoSizeCompat;

public class AutoSizeConstraintLayout extends ConstraintLayout {

    /**
     * Design size in dp; with baseOnWidth true, 375 means the screen width is treated as 375 dp.
     */
    public int sizeInDp = 375;
    public boolean baseOnWidth = true;

    public AutoSizeConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public AutoSizeConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The global conversion runs first, then the call with sizeInDp and baseOnWidth overrides
        // it before super reads the child's size attributes.
        AutoSizeCompat.autoConvertDensityOfGlobal(getResources());
        AutoSizeCompat.autoConvertDensity(getResources(), sizeInDp, baseOnWidth);
        return super.generateLayoutParams(attrs);
    }

    public void setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
    }

    /**
     * Only children inflated after this call are affected, since conversion happens in
     * generateLayoutParams.
     */
    public void setSizeInDp(int sizeInDp) {
        this.sizeInDp = sizeInDp;
    }
}
