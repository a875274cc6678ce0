package com.tencent.qcloud.tuicore.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;

/** Styled text of the core kit: a part in its own colour and size, or a whole text in a colour gradient. */
public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    /** The text with its first occurrence of part drawn in the colour at sizeSp (e.g. "X " of "X 3 "). */
    public static SpannableString setSpan(String text, String part, String color, int sizeSp) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start < 0) return spannable;
        int end = start + part.length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The text painted with a left-to-right gradient from startColor to endColor, bold when asked. */
    public static SpannableString setGradientSpan(String text, int startColor, int endColor, boolean bold) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new GradientSpan(startColor, endColor, bold), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static final class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private final int startColor;
        private final int endColor;
        private final boolean bold;

        GradientSpan(int startColor, int endColor, boolean bold) {
            this.startColor = startColor;
            this.endColor = endColor;
            this.bold = bold;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            float width = paint.getTextSize() * 4 * Resources.getSystem().getDisplayMetrics().density;
            paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
            if (bold) paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
    }
}
