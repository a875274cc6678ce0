package com.tencent.qcloud.tuikit.tuibarrage.widget.html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the <img> pictures of a barrage line through Glide, scaled to the line height; when one
 * arrives the text view lays its text out again so the picture shows.
 */
class HtmlGetter(private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        Glide.with(textView).asDrawable().load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val height = textView.lineHeight
                val width = resource.intrinsicWidth * height / maxOf(1, resource.intrinsicHeight)
                resource.setBounds(0, 0, width, height)
                holder.addLevel(1, 1, resource)
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                holder.level = 0
            }
        })
        return holder
    }
}
