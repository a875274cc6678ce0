/*
 * Combines a text label, an ArrowheadView bar and an image into one FrameLayout. setProgress
 * stores the fraction and forwards it to the bar. Below 0.1, showAnimation hides the image.
 * Otherwise, after 500 ms, it sizes the image to the filled width and starts an endless slide.
 * Detaching removes that pending start, cancels the slide and resets progress.
 */
package com.tencent.qcloud.tuicore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.tencent.qcloud.tuicore.R

import me.jessyan.autosize.utils.AutoSizeUtils

class LivePKPlayNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var tvPkPlay: TextView? = null
    private var arrowheadView: ArrowheadView? = null

    private var ivAnim: ImageView? = null
    private var progress = 0.0f

    private var valueAnimator: ValueAnimator? = null
    private var pendingShow: Runnable? = null
    private var animationDrawable: AnimationDrawable? = null

    init {
        initView()
    }

    /**
     * attachToRoot is true, so the layout's views become children of this view, and the three ids
     * must exist in that layout.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.zentetec_layout_live_pk_play_name, this, true)
        tvPkPlay = view.findViewById(R.id.tvPkPlay)
        arrowheadView = view.findViewById(R.id.arrowheadView)
        ivAnim = view.findViewById(R.id.ivAnim)
    }

    fun setPkPlayBackground(resId: Int) {
        tvPkPlay?.visibility = View.VISIBLE
        tvPkPlay?.setBackgroundResource(resId)
    }

    fun setPkPlayText(text: String) {
        tvPkPlay?.visibility = View.VISIBLE
        // The string is parsed as HTML, so callers can pass formatted markup.
        tvPkPlay?.setText(Html.fromHtml(text))

    }



    // Slides the animation image from off-screen left to just past the progress edge, repeating
    private fun translate() {
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.cancel()
        }
        val w = ivAnim?.width
        // Example: image 100 px wide, view 300 px, progress 0.5, and 25 dp = 50 px. The image
        // moves from x = -100 to 100, so its right edge stops at 200, 50 px past the filled edge.
        valueAnimator = ValueAnimator.ofFloat(-w!!.toFloat(),width.toFloat()* progress -w + AutoSizeUtils.dp2px(context, 25f))
         valueAnimator ?.run {
             duration = 1500
             // -1 is ValueAnimator.INFINITE, so the slide loops until it is cancelled.
             repeatCount = -1
             interpolator = LinearInterpolator()
             addUpdateListener { animation ->
                 val value = animation.animatedValue
                 ivAnim?.x = value as Float
             }
                  start()
         }

    }

    fun animationView() {
        // Only the case below 0.1 is handled; a higher progress does nothing here.
        if (progress < 0.1f) {
            ivAnim?.visibility = View.GONE
            animationDrawable?.stop()
            return
        }
    }




    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The delayed start of showAnimation is dropped too, so it cannot start the animator on
        // the detached view.
        removeCallbacks(pendingShow)
        valueAnimator?.cancel()
        // With progress at 0, a later showAnimation hides the image until setProgress is called
        // again.
        progress = 0f
    }
    fun showAnimation() {
        if (progress < 0.1f) {
            ivAnim?.visibility = View.GONE
            valueAnimator?.cancel()
            return
        }

        postDelayed(Runnable {
            ivAnim?.visibility = View.VISIBLE
            val params = ivAnim?.layoutParams
            // Example: a 300 px view at 0.5 gives a 150 px image; width is read when the runnable
            // runs, not when it is posted.
            params?.width = (width * progress).toInt()
            ivAnim?.layoutParams = params
            ivAnim?.requestLayout()
            translate()
        }.also { pendingShow = it }, 500)

    }

    fun stopAnim() {
    }

    fun getTvText(): String? {
        return tvPkPlay?.text.toString()
    }

    /**
     * This redraws the bar but does not start or restart the slide; showAnimation must be called
     * for that.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        arrowheadView?.setProgress(progress)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
