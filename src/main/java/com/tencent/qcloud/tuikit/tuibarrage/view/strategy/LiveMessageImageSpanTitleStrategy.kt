/*
 * Draws a message's tip text as a small red badge and returns it as an inline ImageSpan. On a
 * cache miss, a plain TextView is built with centred white 10sp text, drawn through
 * convertViewToBitmap and wrapped in QCenterAlignImageSpan.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.dq.livemessage.ImageSpanCacheInstance
import com.tencent.qcloud.tuikit.tuibarrage.R
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.view.message.QCenterAlignImageSpan

internal class LiveMessageImageSpanTitleStrategy : LiveMessageImageSpanStrategy {
    override fun imageSpan(model: LiveMessageDataModel,tagTextView : View): ImageSpan? {
        if (model.tips!=null&&!model.tips.isNullOrEmpty()){
            // The cache key is the tip text alone, so every message with the same tip shares one
            // span. A null or empty tip returns null without touching the cache.
            val imageCache = ImageSpanCacheInstance.holder.instance.getSpan(model.tips.toString())
            //先判断缓存中是否有图片画
            if (imageCache != null) {
                return imageCache
            }

            val label = TextView(tagTextView.context)
            label.setTextColor(ContextCompat.getColor(label.context, android.R.color.white))
            label.setTextSize(10F)
            label.setBackgroundResource(R.drawable.live_imagespan_red)
            // The badge stays 14dp square whatever the length of the tip.
            label.width = ConvertUtils.dp2px(14F)
            label.height = ConvertUtils.dp2px(14F)
            label.text = model.tips
            label.gravity = Gravity.CENTER
            //先将view转换成图片，然后根据图片生成imageSpan对象

            val textBitmap = convertViewToBitmap(label)
            if (textBitmap != null) {
                val imageSpan = QCenterAlignImageSpan(label.getContext(), textBitmap)
                // 将图片画布对象集合缓存在内存中
                ImageSpanCacheInstance.holder.instance.putSpan(model.tips.toString(), imageSpan)
                return imageSpan
            }
        }
        return null
    }
}
