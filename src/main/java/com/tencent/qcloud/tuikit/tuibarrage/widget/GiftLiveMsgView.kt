package com.tencent.qcloud.tuikit.tuibarrage.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide

/** The gift picture at the end of a barrage line, 18dp square. */
class GiftLiveMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val sizePx = ConvertUtils.dp2px(18f)

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(sizePx, sizePx)
    }

    /** Off the main thread the picture is fetched at once, so the view can be drawn right after. */
    fun setUrl(url: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.with(context).load(url).into(this)
        } else {
            try {
                setImageDrawable(Glide.with(context).asDrawable().load(url).submit(sizePx, sizePx).get())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
