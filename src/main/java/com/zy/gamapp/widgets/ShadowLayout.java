/*
 * FrameLayout whose constructor installs a white GradientDrawable with 10dp corners as its
 * background, raises the view by 4dp of elevation and clips children to the outline;
 * setLayoutBackground later recolours that same drawable.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A card: its children sit on a rounded, filled background that casts a shadow below it.
 */
public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        background.setColor(Color.WHITE);
        setBackground(background);
        setElevation(4 * density);
        // Clipping to the outline cuts children at the rounded corners, and the background's
        // outline also shapes the elevation shadow.
        setClipToOutline(true);
    }

    /** The fill colour of the card. */
    public void setLayoutBackground(int color) {
        background.setColor(color);
        // The drawable is shared with the view, so recolouring it is enough; invalidate asks for a
        // redraw.
        invalidate();
    }
}
