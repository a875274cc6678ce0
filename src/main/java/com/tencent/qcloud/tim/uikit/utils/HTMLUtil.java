package com.tencent.qcloud.tim.uikit.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * HTML text for text views: links in the HTML are handed to a callback (which opens them in the
 * app's web page) instead of the system browser.
 */
public class HTMLUtil {

    /** Receives the URL of a tapped link. */
    public interface OnItemURLClick {
        void onURLClick(String url);
    }

    /**
     * Parses html (images through imageGetter, unknown tags through tagHandler, both optional) and
     * turns each link into a span that calls listener with its URL. The text view needs
     * LinkMovementMethod for the taps to arrive.
     */
    public static CharSequence setTextLinkOpenByWebView(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
                                                        final OnItemURLClick listener) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onURLClick(span.getURL());
                    }
                }
            }, start, end, flags == 0 ? Spannable.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        }
        return builder;
    }
}
