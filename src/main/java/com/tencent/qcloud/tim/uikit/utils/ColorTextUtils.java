/*
 * Builds styled Android text by finding substrings and attaching spans for color, bold, absolute
 * size, rounded background, vertical offset, inline images and click handling. Overloads taking a
 * plain String wrap it in a new SpannableString and return a fresh SpannableStringBuilder.
 * Overloads taking a SpannableStringBuilder plus a list of NewManUserBean entries add spans to
 * that builder in place and return the same object. Colors arrive either as resource ids resolved
 * through TUIKit's application context or as strings parsed by Color.parseColor. The nested
 * ClickableSpan subclasses carry the callbacks and suppress underlining. A missing substring
 * yields unstyled text in some overloads and null in others, so callers must check per overload.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.CenterImageSpan;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.NewManUserBean;
import com.tencent.qcloud.tim.uikit.modules.view.RadiusBackgroundSpan;
import com.tencent.qcloud.tim.uikit.modules.view.VerticalCenterSpan;

import java.util.List;

/**
 * Holds no fields, so calls share no state beyond the application context read through TUIKit.
 */
public class ColorTextUtils {

    /**
     * Colors the first and the last occurrence of each string with a color resource, and makes
     * them clickable when the callback is non-null; occurrences in between stay plain. Strings are
     * handled in order, and the loop stops at the first one not found, so later strings stay
     * unstyled while earlier ones keep their spans. Example: wholeStr "a@b@c@d" and "@" give
     * indexOf 1 and lastIndexOf 5, so spans cover [1,2) and [5,6), and the '@' at 3 is untouched.
     */
    public static SpannableStringBuilder setSpanClick(String wholeStr, int color, OnTextClickCallBack OnTextClickCallBack, String... spanStrArr) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);
        for (int i = 0; i < spanStrArr.length; i++) {
            // Offsets are taken from wholeStr itself. Adding spans never changes the characters,
            // so the offsets stay valid across iterations.
            int onestart = wholeStr.indexOf(spanStrArr[i]);
            int endstart = wholeStr.lastIndexOf(spanStrArr[i]);
            if (onestart != -1 && endstart != -1) {
                // color is treated as a resource id and looked up through the application context.
                // A value that is not a valid color resource makes the lookup throw.
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at
                // either edge of the match.
                spannableString.setSpan(onecolorSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    // Each clickable range gets its own span carrying the matched string, so the
                    // callback learns which substring was tapped, not where it was.
                    CustomStrClickSpan onclickSpan = new CustomStrClickSpan(OnTextClickCallBack, spanStrArr[i]);
                    spannableString.setSpan(onclickSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // When the string occurs once, both offsets are equal and this second set of spans
                // is skipped, so the same range is not styled twice.
                if (endstart != onestart) {
                    ForegroundColorSpan twocolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
                    spannableString.setSpan(twocolorSpan, endstart, endstart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (OnTextClickCallBack != null) {
                        CustomStrClickSpan twoclickSpan = new CustomStrClickSpan(OnTextClickCallBack, spanStrArr[i]);
                        spannableString.setSpan(twoclickSpan, endstart, endstart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                break;
            }
        }
        // The SpannableString is appended to a new builder so the caller gets an editable result;
        // append carries the spans over.
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    //设置部分文字添加背景色 颜色 圆角
    public static SpannableStringBuilder setStrSpanClick(String wholeStr, String spanStr, int textColor, int backgroundColor, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);

        // Only the first occurrence is styled. When spanStr is absent the plain text comes back in
        // a builder, never null. A null spanStr makes indexOf throw a NullPointerException.
        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {
            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        // textColor and backgroundColor are ARGB values used as given, unlike the resource-id
        // overloads. The same textColor goes both to the foreground span and to
        // RadiusBackgroundSpan, along with the constant 5.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(textColor, backgroundColor, 5);
        spannableString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(backgroundSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Click handling is optional; without a listener the styling still applies.
        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Single-substring variant whose color is a string for Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse. A spanStr that is empty, null or not found
     * returns the text unstyled rather than null.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String spanStr, String textColor, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);
        if (TextUtils.isEmpty(spanStr)) {

            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        // Example: for wholeStr "Hi Tom" and spanStr "Tom", start is 3 and the spans cover [3,6).
        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {

            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        spannableString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    /**
     * Same flow as the string-color variant, except textColor is a color resource id resolved
     * through TUIKit's application context.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String spanStr, int textColor, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);


        // An empty or null spanStr returns the text unstyled before indexOf runs.
        if (TextUtils.isEmpty(spanStr)) {

            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {

            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(textColor));
        spannableString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    /**
     * Rounded-background variant with both colors given as strings. It has no empty check, so a
     * null spanStr reaches indexOf and throws a NullPointerException.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String spanStr, String textColor, String backgroundColor, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);

        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {
            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        // textColor is parsed for both the foreground span and RadiusBackgroundSpan. An invalid
        // textColor throws at the earlier parse, before any span is set.
        RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(Color.parseColor(textColor), Color.parseColor(backgroundColor), 5);
        spannableString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(backgroundSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Applies a VerticalCenterSpan built from verticalOffset to the first occurrence only; no
     * color or click span is added here.
     */
    public static SpannableStringBuilder setVerticalSpanClick(String wholeStr, String spanStr, int verticalOffset) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);

        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {
            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        VerticalCenterSpan verticalSpan = new VerticalCenterSpan(verticalOffset);
        // INCLUSIVE_EXCLUSIVE differs from the other methods: text later inserted right at the
        // start of the match joins the span, while text inserted at its end does not.
        spannableString.setSpan(verticalSpan, start, start + spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    /**
     * Click span used by the multi-string setSpanClick overloads and the list-based
     * setSignalSpanClick overloads. It hands the stored string, not the view, to
     * OnTextClickCallBack.
     */
    public static class CustomStrClickSpan extends ClickableSpan {

        private OnTextClickCallBack clickListener;
        private String clickStr;

        public CustomStrClickSpan(OnTextClickCallBack clickListener, String clickStr) {
            this.clickListener = clickListener;
            this.clickStr = clickStr;
        }

        @Override
        public void onClick(View widget) {
            // A null callback makes the click a no-op instead of throwing.
            if (clickListener != null) {
                clickListener.onTextClick(clickStr);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides without calling super, so ClickableSpan's default link color and underline
            // are not applied. The visible color comes from the ForegroundColorSpan placed on the
            // same range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Wraps a plain View.OnClickListener and forwards the view hosting the text as the click
     * target.
     */
    public static class CustomClickSpan extends ClickableSpan {

        /**
         * Public and mutable, so the listener can be replaced after the span is attached; a null
         * value turns clicks into no-ops.
         */
        public View.OnClickListener clickListener;

        public CustomClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                // widget is the view that hosts the whole text, so the listener cannot tell from
                // it which substring was tapped.
                clickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Receives the string stored in a CustomStrClickSpan. In the setSpanClick overloads this is
     * the matched substring; in the list-based setSignalSpanClick overloads it is the entry's URI.
     */
    public interface OnTextClickCallBack {
        void onTextClick(String str);
    }


    /**
     * Works like the string-color setSignalSpanClick and adds a bold StyleSpan on the same range.
     * A spanStr that is empty, null or absent returns the text unstyled.
     */
    public static SpannableStringBuilder setBoldSpanClick(String wholeStr, String spanStr, String color, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);

        if (TextUtils.isEmpty(spanStr)) {
            stringBuilder.append(spannableString);
            return stringBuilder;
        }

        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {
            stringBuilder.append(spannableString);
            return stringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置加粗
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Color, bold and click spans share one range, so they start and end together.
        spannableString.setSpan(boldSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    /**
     * Uses the same first-and-last-occurrence logic as the resource-id setSpanClick, but color is
     * a string parsed by Color.parseColor for each span created. A bad string throws at the first
     * match found.
     */
    public static SpannableStringBuilder setSpanClick(String wholeStr, String color, OnTextClickCallBack OnTextClickCallBack, String... spanStrArr) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);
        for (int i = 0; i < spanStrArr.length; i++) {
            int onestart = wholeStr.indexOf(spanStrArr[i]);
            int endstart = wholeStr.lastIndexOf(spanStrArr[i]);
            if (onestart != -1 && endstart != -1) {

                // Each colored range needs its own span object, because setting an instance that
                // is already attached moves it instead of adding a second range.
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                spannableString.setSpan(onecolorSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    CustomStrClickSpan onclickSpan = new CustomStrClickSpan(OnTextClickCallBack, spanStrArr[i]);
                    spannableString.setSpan(onclickSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (endstart != onestart) {
                    ForegroundColorSpan twocolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                    spannableString.setSpan(twocolorSpan, endstart, endstart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (OnTextClickCallBack != null) {
                        CustomStrClickSpan twoclickSpan = new CustomStrClickSpan(OnTextClickCallBack, spanStrArr[i]);
                        spannableString.setSpan(twoclickSpan, endstart, endstart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                break;
            }
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }


    // Puts the drawable on the character right after the first and last occurrence of each string; null if one is missing
    public static SpannableStringBuilder setSpanClick(String wholeStr, Drawable drawable, String... spanStrArr) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);
        for (int i = 0; i < spanStrArr.length; i++) {
            int onestart = wholeStr.indexOf(spanStrArr[i]);
            int endstart = wholeStr.lastIndexOf(spanStrArr[i]);
            if (onestart != -1 && endstart != -1) {
                // Two separate instances are needed because setting the same instance twice would
                // move it rather than add a second image.
                CenterImageSpan colorSpan = new CenterImageSpan(drawable, 2);
                CenterImageSpan imageSpan = new CenterImageSpan(drawable, 2);
                // The image covers one existing character after the match, so that character must
                // exist. Example: "ab" in "xaby" starts at 1, and 1+2=3 < 4, so the image covers
                // [3,4), the 'y'. For "xab", 3 is not < 3, so no image is set.
                if (onestart + spanStrArr[i].length() < wholeStr.length()) {
                    spannableString.setSpan(colorSpan, onestart + spanStrArr[i].length(), onestart + spanStrArr[i].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The last occurrence gets an image only when it differs from the first and is
                // also followed by a character.
                if (endstart != onestart && endstart + spanStrArr[i].length() < wholeStr.length()) {
                    spannableString.setSpan(imageSpan, endstart + spanStrArr[i].length(), endstart + spanStrArr[i].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Returning null discards the spans already set for earlier strings, so callers
                // must handle null.
                return null;
            }
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Runs the text through FaceManager.handlerEmojiText first. It then colors the first
     * occurrence of spanStr in the result and makes it clickable when a listener is given.
     */
    public static SpannableStringBuilder setEmojiSpanClick(String wholeStr, String spanStr, String color, int sizePx, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);


        SpannableString textString = FaceManager.handlerEmojiText(spannableString, wholeStr, sizePx);
        // Offsets are computed on the raw wholeStr and applied to the returned text, so they
        // assume that text keeps the same characters at the same positions.
        int start = wholeStr.indexOf(spanStr);
        if (start == -1) {

            // When there is no match, the emoji-processed text is still returned, not the raw
            // string.
            stringBuilder.append(textString);
            return stringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        textString.setSpan(colorSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            textString.setSpan(onclickSpan, start, start + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(textString);
        return stringBuilder;
    }

    /**
     * Multi-string variant with one shared View.OnClickListener and a color resource id. Each
     * string's first occurrence is styled, and any single missing string makes the whole call
     * return null.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, int color, View.OnClickListener clickListener, String... spanStrArr) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);


        for (int i = 0; i < spanStrArr.length; i++) {
            int onestart = wholeStr.indexOf(spanStrArr[i]);
            if (onestart == -1) {
                return null;
            }
            ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
            spannableString.setSpan(onecolorSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickListener != null) {
                // Each range gets a fresh CustomClickSpan, but all of them forward to the same
                // listener, so the listener cannot tell which string was tapped.
                CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
                spannableString.setSpan(onclickSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Receives the clicked view, the stored string and an extra params string that may be null.
     */
    public interface OnIntentClickCallBack {
        void onTextClick(View view, String str, String params);
    }

    /**
     * Receives the clicked view and one link string assembled by CustomLinkClickSpan.
     */
    public interface OnLinkClickCallBack {
        void onTextClick(View view, String str);
    }

    /**
     * Click span created by the list-based setIntentSpanClick overloads. It passes the view,
     * stored string and params to OnIntentClickCallBack.
     */
    public static class CustomIntentClickSpan extends ClickableSpan {

        private OnIntentClickCallBack clickListener;
        private String clickStr;
        private String params;
        /**
         * Placed on the clicked view as its tag each time the span is clicked.
         */
        private double h;


        /**
         * The three-argument form leaves params null, and it reaches the callback as null.
         */
        public CustomIntentClickSpan(OnIntentClickCallBack clickListener, String clickStr, double h) {
            this.clickListener = clickListener;
            this.clickStr = clickStr;
            this.h = h;

        }

        public CustomIntentClickSpan(OnIntentClickCallBack clickListener, String clickStr, String params, double h) {
            this.clickListener = clickListener;
            this.clickStr = clickStr;
            this.params = params;
            this.h = h;

        }

        @Override
        public void onClick(View widget) {
            // The tag is set before the callback, so the callback can read h back through
            // widget.getTag() as a Double. It replaces any tag the view already had.
            widget.setTag(h);
            if (clickListener != null) {
                clickListener.onTextClick(widget, clickStr, params);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * Walks contentArray and, for each entry whose getUriContent() text appears in wholeStr,
     * colors its first occurrence and optionally makes it clickable. It edits and returns the
     * passed builder itself. An empty or null color falls back to the fixed string "#FF6AAF", and
     * entries whose URI contains "GiftDetailInChatDialogFragment" always get that fixed color.
     */
    public static SpannableStringBuilder setIntentSpanClick(SpannableStringBuilder wholeStr, String color, List<NewManUserBean> contentArray, OnIntentClickCallBack OnTextClickCallBack) {
        // The text is read once. setSpan does not change characters, so offsets computed from this
        // snapshot stay valid while spans are added.
        String allStr = wholeStr.toString();
        for (int i = 0; i < contentArray.size(); i++) {
            // Entries whose content does not appear are skipped. A null getUriContent() makes
            // contains throw a NullPointerException.
            if (allStr.contains(contentArray.get(i).getUriContent())) {
                int onestart = allStr.indexOf(contentArray.get(i).getUriContent());
                if (onestart == -1) {
                    return null;
                }
                // The null-to-empty replacement only feeds the contains check below; the click
                // span still receives getUri() as returned.
                String uri = contentArray.get(i).getUri();
                if (uri == null) {
                    uri = "";
                }
                // Assigning the parameter makes the fallback persist, so later entries reuse it
                // without re-checking.
                if (TextUtils.isEmpty(color)) {
                    color = "#FF6AAF";
                }
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                if (uri.contains("GiftDetailInChatDialogFragment")) {
                    onecolorSpan = new ForegroundColorSpan(Color.parseColor("#FF6AAF"));
                }

                String params = contentArray.get(i).getParams();

                // If two entries share the same content, both sets of spans land on the same first
                // occurrence. Example: content "gift" at index 5 gives the range [5,9).
                wholeStr.setSpan(onecolorSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    // Passes the entry's URI, params and h; params reaches OnIntentClickCallBack
                    // unchanged.
                    CustomIntentClickSpan onclickSpan = new CustomIntentClickSpan(OnTextClickCallBack, contentArray.get(i).getUri(), params, contentArray.get(i).getH());
                    wholeStr.setSpan(onclickSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return wholeStr;
    }




    /**
     * Click span that joins clickStr and params into one link string before calling
     * OnLinkClickCallBack.
     */
    public static class CustomLinkClickSpan extends ClickableSpan {

        private OnLinkClickCallBack clickListener;
        private String clickStr;
        private String params;
        private double h;


        public CustomLinkClickSpan(OnLinkClickCallBack clickListener, String clickStr, double h) {
            this.clickListener = clickListener;
            this.clickStr = clickStr;
            this.h = h;

        }

        public CustomLinkClickSpan(OnLinkClickCallBack clickListener, String clickStr, String params, double h) {
            this.clickListener = clickListener;
            this.clickStr = clickStr;
            this.params = params;
            this.h = h;
        }

        @Override
        public void onClick(View widget) {
            widget.setTag(h);
            // Example: clickStr "page?id=" and params "7" give "page?id=7". With null params only
            // clickStr is passed, which is always the case for spans made by setLinkSpanClick,
            // since it uses the three-argument constructor.
            String link = params == null ? clickStr : clickStr + params;
            if (clickListener != null) {
                clickListener.onTextClick(widget, link);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same walk as the string-color setIntentSpanClick, but clicks go through CustomLinkClickSpan
     * without params. There is no empty-color fallback here, so an empty or null color makes
     * Color.parseColor throw at the first matching entry.
     */
    public static SpannableStringBuilder setLinkSpanClick(SpannableStringBuilder wholeStr, String color, List<NewManUserBean> contentArray, OnLinkClickCallBack OnTextClickCallBack) {
        String allStr = wholeStr.toString();
        for (int i = 0; i < contentArray.size(); i++) {
            if (allStr.contains(contentArray.get(i).getUriContent())) {
                int onestart = allStr.indexOf(contentArray.get(i).getUriContent());
                if (onestart == -1) {
                    return null;
                }
                String uri = contentArray.get(i).getUri();
                if (uri == null) {
                    uri = "";
                }

                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                if (uri.contains("GiftDetailInChatDialogFragment")) {
                    onecolorSpan = new ForegroundColorSpan(Color.parseColor("#FF6AAF"));
                }
                wholeStr.setSpan(onecolorSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    // Only the URI and h are stored, so the link handed to the callback is the URI
                    // alone.
                    CustomLinkClickSpan onclickSpan = new CustomLinkClickSpan(OnTextClickCallBack, contentArray.get(i).getUri(), contentArray.get(i).getH());
                    wholeStr.setSpan(onclickSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return wholeStr;
    }

    /**
     * Resource-id variant of setIntentSpanClick. The color is resolved through TUIKit's
     * application context for each matching entry, and the fixed-color override for gift URIs
     * still applies.
     */
    public static SpannableStringBuilder setIntentSpanClick(SpannableStringBuilder wholeStr, int color, List<NewManUserBean> contentArray, OnIntentClickCallBack OnTextClickCallBack) {
        String allStr = wholeStr.toString();
        for (int i = 0; i < contentArray.size(); i++) {
            if (allStr.contains(contentArray.get(i).getUriContent())) {
                int onestart = allStr.indexOf(contentArray.get(i).getUriContent());
                if (onestart == -1) {
                    return null;
                }
                String uri = contentArray.get(i).getUri();
                if (uri == null) {
                    uri = "";
                }

                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
                if (uri.contains("GiftDetailInChatDialogFragment")) {
                    onecolorSpan = new ForegroundColorSpan(Color.parseColor("#FF6AAF"));
                }
                wholeStr.setSpan(onecolorSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    // Unlike setLinkSpanClick, this path forwards the entry's params to the
                    // callback.
                    CustomIntentClickSpan onclickSpan = new CustomIntentClickSpan(OnTextClickCallBack, contentArray.get(i).getUri(), contentArray.get(i).getParams(), contentArray.get(i).getH());
                    wholeStr.setSpan(onclickSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return wholeStr;
    }


    /**
     * List-based variant using CustomStrClickSpan, so the callback receives only the entry's URI,
     * with no view, params or h. An empty or null color falls back to the same fixed string.
     */
    public static SpannableStringBuilder setSignalSpanClick(SpannableStringBuilder wholeStr, String color, List<NewManUserBean> contentArray, OnTextClickCallBack OnTextClickCallBack) {
        String allStr = wholeStr.toString();
        for (int i = 0; i < contentArray.size(); i++) {
            if (allStr.contains(contentArray.get(i).getUriContent())) {
                int onestart = allStr.indexOf(contentArray.get(i).getUriContent());
                if (onestart == -1) {
                    return null;
                }
                String uri = contentArray.get(i).getUri();
                if (uri == null) {
                    uri = "";
                }
                if (TextUtils.isEmpty(color)) {
                    color = "#FF6AAF";
                }
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                if (uri.contains("GiftDetailInChatDialogFragment")) {
                    onecolorSpan = new ForegroundColorSpan(Color.parseColor("#FF6AAF"));
                }
                wholeStr.setSpan(onecolorSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    CustomStrClickSpan onclickSpan = new CustomStrClickSpan(OnTextClickCallBack, contentArray.get(i).getUri());
                    wholeStr.setSpan(onclickSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return wholeStr;
    }

    /**
     * Same as the preceding list-based variant, except color is a resource id and has no empty
     * fallback.
     */
    public static SpannableStringBuilder setSignalSpanClick(SpannableStringBuilder wholeStr, int color, List<NewManUserBean> contentArray, OnTextClickCallBack OnTextClickCallBack) {
        String allStr = wholeStr.toString();
        for (int i = 0; i < contentArray.size(); i++) {
            if (allStr.contains(contentArray.get(i).getUriContent())) {
                int onestart = allStr.indexOf(contentArray.get(i).getUriContent());
                if (onestart == -1) {
                    return null;
                }
                String uri = contentArray.get(i).getUri();
                if (uri == null) {
                    uri = "";
                }
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
                if (uri.contains("GiftDetailInChatDialogFragment")) {
                    onecolorSpan = new ForegroundColorSpan(Color.parseColor("#FF6AAF"));
                }
                wholeStr.setSpan(onecolorSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (OnTextClickCallBack != null) {
                    CustomStrClickSpan onclickSpan = new CustomStrClickSpan(OnTextClickCallBack, contentArray.get(i).getUri());
                    wholeStr.setSpan(onclickSpan, onestart, onestart + contentArray.get(i).getUriContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return wholeStr;
    }

    /**
     * Single-substring variant with a color resource id and a text size. It returns null when
     * spanStr is absent, whereas the background and plain-color single-substring variants return
     * unstyled text.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String spanStr, int color, int size, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);


        int onestart = wholeStr.indexOf(spanStr);
        if (onestart == -1) {
            return null;
        }
        ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(TUIKit.getAppContext().getResources().getColor(color));
        spannableString.setSpan(onecolorSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes size a dp value scaled by screen density. For example, 16 renders as
        // 16dp whatever the TextView's own text size is.
        AbsoluteSizeSpan sizeOfSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeOfSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * String-color form of the sized variant. A spanStr that is empty, null or absent returns
     * null.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String spanStr, String color, int size, View.OnClickListener clickListener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);

        if (TextUtils.isEmpty(spanStr)) {

            return null;
        }
        int onestart = wholeStr.indexOf(spanStr);
        if (onestart == -1) {
            return null;
        }
        ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(onecolorSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeOfSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeOfSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickListener != null) {
            CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
            spannableString.setSpan(onclickSpan, onestart, onestart + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Sized multi-string variant sharing one listener. Strings that are not found are skipped, so
     * the result is never null, unlike the resource-id multi-string overload.
     */
    public static SpannableStringBuilder setSignalSpanClick(String wholeStr, String color, int size, View.OnClickListener clickListener, String... spanStrArr) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(wholeStr);


        for (int i = 0; i < spanStrArr.length; i++) {
            int onestart = wholeStr.indexOf(spanStrArr[i]);
            if (onestart != -1) {
                // The color is parsed once per found string, so an invalid color throws only when
                // at least one string matches.
                ForegroundColorSpan onecolorSpan = new ForegroundColorSpan(Color.parseColor(color));
                spannableString.setSpan(onecolorSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeOfSpan = new AbsoluteSizeSpan(size, true);
                spannableString.setSpan(sizeOfSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (clickListener != null) {
                    CustomClickSpan onclickSpan = new CustomClickSpan(clickListener);
                    spannableString.setSpan(onclickSpan, onestart, onestart + spanStrArr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        stringBuilder.append(spannableString);
        return stringBuilder;
    }
}
