/*
 * Turns a fan's medal (level number, fan name, artwork and optional gradient) into an inline
 * ImageSpan for a barrage line. imageSpan fills the caller's DrawableTextView and computes the
 * bitmap width into the width field. convertViewToBitmap then draws the view at that width and
 * 14dp high. The resulting span is stored in ImageSpanCacheInstance, so a repeated level, status
 * and name returns the stored span before the view is touched. Because width is instance state
 * written by imageSpan and read by convertViewToBitmap, the two must run in that order.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ImageSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.dq.livemessage.ImageSpanCacheInstance
import com.tencent.qcloud.tuikit.tuibarrage.R
import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.view.message.QCenterAlignImageSpan
import com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView

internal class LiveMessageImageSpanMedalStrategy : LiveMessageImageSpanStrategy {
    /**
     * Bitmap width in pixels. It starts at 56 and is overwritten by each imageSpan call that gets
     * as far as drawing.
     */
    var width : Float = 56F
     override fun imageSpan(model: LiveMessageDataModel,tagTextView : View): ImageSpan? {
         // A status of zero means no medal is shown. A null status passes this check.
         if (model.fansStatus != null&&model.fansStatus?.toInt()==0){
             return null
         }
        val text = model.fansName
        if (text != null) {
            // The cache key is level_status together with the name.
            val imageSpanCache = ImageSpanCacheInstance.holder.instance.getSpan("${model.fansLevel}_${model.fansStatus}", text)
            if (imageSpanCache != null) {
                return imageSpanCache
            }
            val fansEntry = model.fansStyle?.let {
                GsonUtils.fromJson(it, FansStyleJson::class.java)
            }
            // The passed view must be a DrawableTextView, otherwise this cast throws.
            val label = tagTextView as DrawableTextView
            // The caller sets the downloaded medal artwork, or clears it, before each call; without
            // one the level's built-in artwork is used.
            if (label.getLeftDrawable() == null) {
                // Level and status are passed as strings, so a null level becomes "null", fails to
                // parse in medalDrawable and selects live_fans_medal_3.
                label.setLeftDrawable(label.context.getDrawable(medalDrawable(model.fansLevel.toString(),model.fansStatus.toString())))
            }
            label.setLeftText(model.fansLevel.toString())
            label.setLeftTextColor(ContextCompat.getColor(label.context, android.R.color.white))
            label.setLeftTextSize(9F)
            label.setText(text)
            label.setTextColor(ContextCompat.getColor(label.context, android.R.color.white))
            label.setRadius(30F)
            label.setTextSize(10F)
            fansEntry?.let {
                label.setBackgroundColor(Color.parseColor(fansEntry.medalStartColor), Color.parseColor(fansEntry.medalEndColor))
            }
            label.setOnVisibilityChangeListener {
                label.refreshUI()
            }
            val paint = Paint()
            paint.textSize = ConvertUtils.dp2px(10F).toFloat()
            val fl = paint.measureText(text)
            // Width is the name measured at 10dp plus a fixed 25dp. At density 2, a name measuring
            // 60px gives 50 + 60 = 110px.
            width = ConvertUtils.dp2px(25F) + fl
            Log.d("DrawableTextView", "imageSpan: width=$width,textWidth=$fl,text=$text")
            // This must come after width is set, because the bitmap size is read from it.
            val textBitmap = convertViewToBitmap(tagTextView)
            if (textBitmap != null) {
                val imageSpan = QCenterAlignImageSpan(tagTextView.getContext(), textBitmap)
                // 将图片画布对象集合缓存在内存中
                ImageSpanCacheInstance.holder.instance.putSpan("${model.fansLevel}_${model.fansStatus}", text, imageSpan)
                return imageSpan
            }
        }
        return null
    }

    /**
     * Measures with an unspecified width and, while tagHeightPx is non-zero, an exact 14dp height.
     * It then lays the view out and draws it into a bitmap of width (truncated to an integer) by
     * 14dp. A width below one pixel makes createBitmap throw; otherwise the result is non-null.
     */
    override fun convertViewToBitmap(view: View): Bitmap? {
        //申明将view转换成Bitmap对象
        var bitmap: Bitmap? = null
        //测量使得view指定大小
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val measuredHeight: Int
        measuredHeight = if (tagHeightPx() == 0) {
             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        } else {
            View.MeasureSpec.makeMeasureSpec(tagHeightPx(), View.MeasureSpec.EXACTLY)
        }
        view.measure(measuredWidth, measuredHeight)
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, width.toInt(), ConvertUtils.dp2px(14F))

        bitmap = Bitmap.createBitmap(width.toInt(), ConvertUtils.dp2px(14F), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    override fun spanAppend(span: CharacterStyle?,currentIndex : Int, mResultSpannable: SpannableStringBuilder): Int {
        return super.spanAppend(span, currentIndex, mResultSpannable)
    }

    override fun tagHeightPx(): Int {
        return ConvertUtils.dp2px(14F)
    }

    /**
     * Levels 1 to 11 map to medal_1 when the status is 1 and to medal_3 otherwise. Every other
     * level, including 0 and 12, maps to medal_2 or medal_4 in the same way; for example, level
     * "12" with status "1" gives medal_2. Any level or status string that fails toInt falls back
     * to medal_3.
     */
    private fun medalDrawable(level : String?,fanStatus : String?) : Int{
        return try {
            val l = level?.toInt()
            val status = fanStatus != null&&fanStatus.toInt()==1
            return if (l!=null&&l in 1..11){
                 if (status){
                    R.drawable.live_fans_medal_1
                }else{
                    R.drawable.live_fans_medal_3
                }
            }else{
                 if (status){
                    R.drawable.live_fans_medal_2
                }else{
                    R.drawable.live_fans_medal_4
                }
            }
        }catch (e: Exception) {
            R.drawable.live_fans_medal_3
        }
    }
}
