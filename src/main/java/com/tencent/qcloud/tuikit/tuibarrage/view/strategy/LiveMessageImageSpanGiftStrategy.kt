/*
 * Turns a model's giftThumbUrl into an image span by rendering a GiftLiveMsgView for that URL to a
 * bitmap. A null URL gives null, and a span already cached under the URL is returned instead.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.dq.livemessage.ImageSpanCacheInstance
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.CenterImageSpan
import com.tencent.qcloud.tuikit.tuibarrage.widget.GiftLiveMsgView

class LiveMessageImageSpanGiftStrategy : LiveMessageImageSpanStrategy {
    /**
     * Blocks the calling thread until Glide finishes loading; any exception is printed and gives
     * null.
     */
    private fun downloadDrawableFromUrl(imageUrl: String?): Drawable? {
        return try {
            Glide.with(Utils.getApp()).asDrawable().load(imageUrl).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun imageSpan(model: LiveMessageDataModel, tagTextView: View): ImageSpan? {
        var imageSpan: ImageSpan? = null
        model.giftThumbUrl?.apply url@{
            val spanCache = ImageSpanCacheInstance.instance.cache().getSpan(this)
            if (spanCache != null) {
                return spanCache
            }
            // The url@ label lets this@url refer to the URL string inside apply, where a plain
            // this is the view.
            val convertViewToBitmap = convertViewToBitmap(GiftLiveMsgView(tagTextView.context).apply { setUrl(this@url) })
            convertViewToBitmap?.apply {
                imageSpan = CenterImageSpan(
                    tagTextView.context, this
                )
            }
        }
        return imageSpan
    }
}
