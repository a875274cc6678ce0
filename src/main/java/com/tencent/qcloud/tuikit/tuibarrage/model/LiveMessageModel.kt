/*
 * Adds a rendered text builder, image span, drawable and flag, all JVM transient, so serializers
 * that honour transient skip them.
 */
package com.tencent.qcloud.tuikit.tuibarrage.model

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

class LiveMessageModel : LiveMessageDataModel() {
    @Transient
    var spannableString: SpannableStringBuilder? = null

    @Transient
    var isFlag = false

    @Transient
    var fansImage: ImageSpan? = null

    @Transient
    var ninePatchDrawable: Drawable? = null
}
