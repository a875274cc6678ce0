/*
 * Builds the rich-level badge placed before a barrage message when anchorValue is empty. richValue
 * serves as both the level number and the cache key. On a cache miss, the supplied text view is
 * styled and put beside an icon in a horizontal LinearLayout with a gradient pill background. That
 * layout is rendered to a bitmap through convertViewToBitmap, wrapped in a CenterImageSpan and
 * cached under richValue. The icon name and gradient colours come from the JSON entry that
 * LiveCoreConstants.getTextConfig selects for the level.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.StringUtils
import com.dq.livemessage.ImageSpanCacheInstance
import com.tencent.qcloud.tuicore.model.LiveCoreConstants
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.CenterImageSpan
import com.tencent.qcloud.tuikit.tuibarrage.widget.NoTopPaddingTextView

class LiveMessageImageSpanLevelStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageDataModel, tagTextView: View): ImageSpan? {
        var imageSpan: ImageSpan? = null
        // Only non-anchor models get a level badge, and a null richValue also yields null.
        if (StringUtils.isEmpty(model.anchorValue)) {
            model.richValue?.also {
                // A cache hit skips all the view work below, so styling changes don't reach levels
                // that are already cached.
                val spanCache = ImageSpanCacheInstance.instance.cache().getSpan(it)
                if (spanCache != null) {
                    return spanCache
                }
                // tagTextView must be a NoTopPaddingTextView or this cast throws, and a
                // non-numeric richValue makes each toInt() below throw NumberFormatException.
                val textView1 = tagTextView as NoTopPaddingTextView
                textView1.typeface = Typeface.DEFAULT_BOLD

                textView1.setTextColor(
                    ContextCompat.getColor(
                        textView1.context, android.R.color.white
                    )
                )
                val richLevelJson = JsonUtils.getJSONObject(
                    LiveCoreConstants.richLevelJson,
                    LiveCoreConstants.getTextConfig(it.toInt()),
                    null
                )
                // Looks up the drawable by the name given in the JSON; an unknown name gives
                // resource id 0.
                val drawable = textView1.context.resources.getIdentifier(
                    JsonUtils.getString(
                        richLevelJson, "drawable"
                    ), "drawable", textView1.context.packageName
                )
                val gradientDrawable = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT//渐变样式
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT//渐变方向
                    // Both colour strings must be parseable by Color.parseColor, otherwise it
                    // throws IllegalArgumentException.
                    colors = intArrayOf(
                        (Color.parseColor(
                            JsonUtils.getString(
                                richLevelJson, "startColor"
                            )
                        )),
                        Color.parseColor(
                            JsonUtils.getString(
                                richLevelJson, "endColor"
                            )
                        )//终了颜色值
                    )

                     cornerRadius = 50f
                }

                // Text padding depends on the level: 5 gives 3dp left and 0 right, 12 gives 0 on
                // both sides, and 100 gives 0 left and 3dp right.
                tagTextView.setPadding(
                    if (it.toInt() == 100) ConvertUtils.dp2px(0f) else if (it.toInt() > 9) ConvertUtils.dp2px(0f) else ConvertUtils.dp2px(3f),
                    0,
                    if (it.toInt() == 100) ConvertUtils.dp2px(3f) else 0,
                    0
                )
                (tagTextView as NoTopPaddingTextView).setIncludeFontPadding(false)
                tagTextView.text = it
                val imageView = ImageView(tagTextView.context)
                imageView.setImageResource(drawable)
                val linearLayout = LinearLayout(tagTextView.context).apply {
                    minimumWidth = ConvertUtils.dp2px(33f)
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    // The layout's left padding is 0.5dp for level 100 and 3.5dp for every other
                    // level.
                    setPadding(
                        if (it.toInt() == 100) ConvertUtils.dp2px(0.5f) else ConvertUtils.dp2px(
                            3.5f
                        ), 0, 0, 0
                    )
                }
                (tagTextView.parent as? ViewGroup?)?.apply {
                    // addView throws IllegalStateException for a view that already has a parent,
                    // so the text view is detached first.
                    this.removeView(tagTextView)
                    this.removeView(imageView)
                }
                linearLayout.addView(imageView)
                linearLayout.addView(tagTextView)
                // layoutParams is read after addView, which gives the child default LinearLayout
                // params; reading it before would return null.
                val layoutParams = imageView.layoutParams
                layoutParams.width = ConvertUtils.dp2px(13f)
                layoutParams.height = ConvertUtils.dp2px(13f)
                imageView.layoutParams = layoutParams
                linearLayout.background = gradientDrawable
                // A null bitmap leaves imageSpan null and caches nothing, so the next call tries
                // again.
                val convertViewToBitmap = convertViewToBitmap(linearLayout)
                convertViewToBitmap?.apply {
                    imageSpan = CenterImageSpan(
                        textView1.context, this
                    ).apply {
                        ImageSpanCacheInstance.instance.cache().putSpan(it, this)
                    }

                }
            }
        }
        return imageSpan
    }
}
