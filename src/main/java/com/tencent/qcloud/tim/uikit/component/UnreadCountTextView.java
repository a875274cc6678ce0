/*
 * Draws an unread count as white, centred, single-line text on a red rounded background built in
 * code.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A conversation's unread count: white text on a red rounded badge. */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        this(context, null);
    }

    public UnreadCountTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F0443C"));
        // The radius is 9 dp scaled by density, 27 px at density 3.0; a badge 18 dp tall therefore
        // gets fully round ends.
        badge.setCornerRadius(getResources().getDisplayMetrics().density * 9);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
