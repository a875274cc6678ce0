package com.tencent.qcloud.tuikit.tuibarrage.widget.html

import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Turns a barrage line's HTML into text for the given view; images come from imageGetter. */
object HHtml {

    @JvmStatic
    fun fromHtml(
        textView: TextView,
        source: String?,
        imageGetter: Html.ImageGetter?,
        tagHandler: Html.TagHandler?,
    ): Spanned {
        return HtmlCompat.fromHtml(source ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
    }
}
