/*
 * Produces one shared anchor badge span for any model whose anchorValue is non-null. It renders
 * the live_anchor drawable inside a LinearLayout to a bitmap through convertViewToBitmap and wraps
 * that in a CenterImageSpan. The span is cached under key 0, so every later anchor message reuses
 * the same instance.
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

class LiveMessageImageSpanAnchorLevelStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageDataModel, tagTextView: View): ImageSpan? {
        var imageSpan: ImageSpan? = null
        if (model.anchorValue != null) {
            val spanCache = ImageSpanCacheInstance.instance.cache().getSpan(0)
            if (spanCache != null) {
                return spanCache
            }

            val imageView = ImageView(tagTextView.context)
            imageView.setImageResource(R.drawable.live_anchor)

            val linearLayout = LinearLayout(tagTextView.context)
            // The 1.1dp top padding moves the icon down inside the rendered bitmap.
            linearLayout.setPadding(0, ConvertUtils.dp2px(1.1f), 0, 0)

            (tagTextView.parent as? ViewGroup)?.apply { this.removeView(tagTextView) }

            linearLayout.addView(imageView)

            val convertViewToBitmap = convertViewToBitmap(linearLayout)
            // A null bitmap returns null and leaves the cache empty; key 0 must stay distinct from
            // the guard badge's key 1.
            convertViewToBitmap?.apply {
                imageSpan = CenterImageSpan(
                    tagTextView.context, this
                )

                ImageSpanCacheInstance.instance.cache().putSpan(0, imageSpan!!)
            }
        }
        return imageSpan
    }
}
