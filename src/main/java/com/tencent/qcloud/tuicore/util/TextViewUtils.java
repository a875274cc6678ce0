package com.tencent.qcloud.tuicore.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Level tags and text effects. A rich (wealth) level falls in a tier of ten levels; each tier has its
 * own pair of colours, so levels of different tiers tell apart at a glance.
 */
public final class TextViewUtils {

    /** Start and end colours per tier of ten levels, lowest tier first */
    private static final int[][] TIER_COLORS = {
            {0xFF9FA6B2, 0xFF7D8594},
            {0xFF5BC98C, 0xFF2FA866},
            {0xFF5AA9FF, 0xFF2F7BE0},
            {0xFFB27BFF, 0xFF8446E6},
            {0xFFFF8A5B, 0xFFE9552A},
            {0xFFFFC940, 0xFFE9A20C},
    };

    private TextViewUtils() {
    }

    /** The gradient colours (start, end) of a rich level's tier */
    public static int[] getRichLevel(int level) {
        int tier = Math.max(0, Math.min(level / 10, TIER_COLORS.length - 1));
        return TIER_COLORS[tier].clone();
    }

    /** Shows level as a rounded "Lv" tag in its tier's colours, text size in pixels */
    public static TextView getRichLevel(TextView view, int level, int textSizePx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        view.setText("Lv." + level);
        return tag(view, level);
    }

    /** Colours a user card's rich-level cell by the level's tier; the caller sets its text */
    public static TextView getCardRichLevel(TextView view, int level) {
        return tag(view, level);
    }

    /** The line telling an anchor which level they reached */
    public static TextView getAnchorLevelUpTxt(TextView view, int level) {
        view.setText("恭喜主播等级提升至 Lv." + level);
        return view;
    }

    /** Paints the text with a left-to-right gradient between the two colours */
    public static void setTextShader(TextView view, String startColor, String endColor) {
        float width = view.getPaint().measureText(view.getText().toString());
        view.getPaint().setShader(new LinearGradient(0, 0, width, view.getTextSize(),
                android.graphics.Color.parseColor(startColor), android.graphics.Color.parseColor(endColor),
                Shader.TileMode.CLAMP));
        view.invalidate();
    }

    private static TextView tag(TextView view, int level) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, getRichLevel(level));
        background.setCornerRadius(view.getResources().getDisplayMetrics().density * 8);
        view.setBackground(background);
        view.setTextColor(0xFFFFFFFF);
        return view;
    }
}
