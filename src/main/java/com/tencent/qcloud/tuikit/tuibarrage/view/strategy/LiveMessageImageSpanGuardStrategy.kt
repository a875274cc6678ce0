/*
 * Builds the guard badge span for models whose guard is non-zero. It follows the same
 * render-and-cache path as the anchor badge, using the ic_live_guard drawable and cache key 1.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dq.livemessage.ImageSpanCacheInstance
import com.tencent.qcloud.tuikit.tuibarrage.R
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.CenterImageSpan

class LiveMessageImageSpanGuardStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageDataModel, tagTextView: View): ImageSpan? {
        var imageSpan: ImageSpan? = null
        // A guard of 0 returns before the cache lookup, so no badge is ever produced for it.
        if (model.guard == 0) return null
        val spanCache = ImageSpanCacheInstance.instance.cache().getSpan(1)
        if (spanCache != null) {
            return spanCache
        }
        val imageView = ImageView(tagTextView.context)
        imageView.setImageResource(R.drawable.ic_live_guard)
        val linearLayout = LinearLayout(tagTextView.context)
        linearLayout.setPadding(0, ConvertUtils.dp2px(1.1f), 0, 0)
        (tagTextView.parent as? ViewGroup)?.apply { this.removeView(tagTextView) }
        linearLayout.addView(imageView)
        val convertViewToBitmap = convertViewToBitmap(linearLayout)
        convertViewToBitmap?.apply {
            imageSpan = CenterImageSpan(
                tagTextView.context, this
            )
            // The key doesn't depend on the model, so every later guard message reuses this one
            // span.
            ImageSpanCacheInstance.instance.cache().putSpan(1, imageSpan!!)

        }
        return imageSpan
    }
}
