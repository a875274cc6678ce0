/*
 * A FrameLayout that, on each addFavor call, adds an ImageView showing one of its stored arrow
 * drawables and flies it along a quadratic Bézier curve from the bottom centre toward the top-left
 * corner. The image fades and tilts as it moves, and it is removed when its animation ends. Six
 * default drawables are loaded at construction, and setLikeDrawables can replace them. onMeasure
 * records the view size and the height of child 0, and addFavor uses both to build the path and
 * the shared layout params, so it needs a measured view. release cancels the latest animation and
 * clears every child.
 */
package com.tencent.qcloud.tuikit.tuigift.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tencent.qcloud.tuikit.tuigift.R

class ArrowheadClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var valueAnimator: ValueAnimator? = null
    private val context: Context
    private var mLikeDrawables: ArrayList<Drawable?> = ArrayList()
    /**
     * Last measured size of this view; both are 0 until the first measure pass.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Height of child 0, taken once, and copied into mLikePicBottomMargin.
     */
    private var mChildHeight = 0
    private var animator: AnimatorSet? = null
    private var mLikePicWidth = 0
    private var mLikePicHeight = 0
    private var mLikePicLayoutParams: LayoutParams? = null
    private var mLikePicBottomMargin = 0
    private fun init() {
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_arrow_up1))
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_arrow_up2))
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_arrow_up3))
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_eggs_arrow_up1))
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_eggs_arrow_up2))
        mLikeDrawables.add(ContextCompat.getDrawable(context, R.drawable.tuigift_eggs_arrow_up3))
    }

    /**
     * The control point is at horizontal centre (adjusted for picture width) and a quarter of the
     * way down, so the curve bows upward through the middle before bending left.
     */
    private fun getControlPointF(): PointF {
        val result = PointF()
        result.x = (mWidth - mLikePicWidth).toFloat() / 2
        result.y = mHeight.toFloat() / 4
        return result
    }

    /**
     * 进入动画
     * @param likeIv
     */
    private fun addAnimationStart(likeIv: ImageView?) {
        // Example with mWidth 400, mHeight 800 and a 40 px picture: start (180,800), control
        // (180,200), end (40,40). At t=0.5 the point is x = 45+90+10 = 145, y = 200+100+10 = 310.
        val startPoint = PointF((mWidth / 2 - mLikePicWidth / 2).toFloat(), mHeight.toFloat())
        val endPoint = PointF(mLikePicWidth.toFloat(), mLikePicWidth.toFloat())
        val controlPoint: PointF = getControlPointF()
        val valueAnimator = ValueAnimator.ofObject(BezierEvaluator(controlPoint), startPoint, endPoint)
        val translateAnimator =
            ObjectAnimator.ofFloat(likeIv, "translationY", 140f, -140f)
        var rotateAnimator1 = ObjectAnimator.ofFloat(likeIv, "rotation", 140f, -140f)

        valueAnimator.setDuration(1000)
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            if (likeIv == null) {
                return@AnimatorUpdateListener
            }
            val pointF = valueAnimator.getAnimatedValue() as PointF
            // setX/setY override the layout position, so the gravity and bottom margin only matter
            // before the first frame.
            likeIv.setX(pointF.x)
            likeIv.setY(pointF.y)
            // Alpha goes from 1 down to 0.1, and rotation goes from 0 to -50 degrees as the
            // fraction reaches 1.
            likeIv.setAlpha(1 - 0.9f * valueAnimator.animatedFraction)
            Log.d(
                "ArrowheadClickView",
                "addAnimationStart: " + valueAnimator.getAnimatedFraction()
            )
            likeIv.setRotation(-50 * valueAnimator.animatedFraction)
        })
        valueAnimator.setTarget(likeIv)
        // Each call replaces the field, so only the most recent set is held for release and
        // isAnimationRunning. Earlier sets still run and still remove their own image.
        animator = AnimatorSet()
        animator?.apply {
            setTarget(likeIv)
            if(animator!=null) {
                animator?.playSequentially(valueAnimator)
            }

            animator?.addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    // This also runs when the set is cancelled, because cancel ends the animator.
                    removeView(likeIv)
                }

            })
        }
        animator!!.start()
    }

    fun addFavor(whichType: Int) {
        var likeIv: ImageView?
        if (mLikePicWidth == 0 || mLikePicHeight == 0 || mLikePicLayoutParams == null) {
            mLikePicWidth =
                (mLikeDrawables[0]?.intrinsicWidth ?: R.drawable.tuigift_arrow_up1)
            mLikePicHeight =
                (mLikeDrawables[0]?.intrinsicHeight ?: R.drawable.tuigift_arrow_up1)
            mLikePicLayoutParams = LayoutParams(
                mLikePicWidth, mLikePicHeight
            )
            mLikePicLayoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            mLikePicLayoutParams?.bottomMargin = mLikePicBottomMargin
        }
        likeIv = ImageView(context)
        // whichType must index the current list: 0 to 5 for the defaults, or fewer after
        // setLikeDrawables. Any other value throws.
        likeIv.setImageDrawable(mLikeDrawables[whichType])
        likeIv.setLayoutParams(mLikePicLayoutParams)
        addView(likeIv)
        addAnimationStart(likeIv)
    }






    /**
     * 点赞控件释放
     */
    fun release() {
        if (null != animator) {
            // cancel fires the end listener, which removes that image, before the listeners are
            // dropped.
            animator!!.cancel()
            animator!!.removeAllListeners()
        }
        removeAllViews()
    }

    /**
     * 设置点赞图片
     * @param drawableIds
     */
    fun setLikeDrawables(vararg drawableIds: Int) {
        // An empty call keeps the current drawables.
        if (drawableIds.isNotEmpty()) {
            mLikeDrawables.clear()
            for (likeDrawableId in drawableIds) {
                mLikeDrawables.add(ContextCompat.getDrawable(context, likeDrawableId))
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        // This runs only while mChildHeight is 0, so child 0 is measured once. Images added later
        // by addFavor can become child 0 if the layout had none.
        if (mChildHeight == 0 && childCount > 0) {
            val view = getChildAt(0)
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
            mChildHeight = view.measuredHeight
            mLikePicBottomMargin = mChildHeight
        }
        mHeight = measuredHeight
        mWidth = measuredWidth
    }

    /**
     * 控件是否在做动画
     * @return false 没在做，true 在做
     */
    val isAnimationRunning: Boolean
        get() {
            if (null != animator) {
                return animator!!.isRunning
            }
            return if (null != valueAnimator) {
                valueAnimator!!.isRunning
            } else false
        }

    /**
     * 贝塞尔动画
     */
    class BezierEvaluator: TypeEvaluator<PointF> {
        private val controlPoint: PointF

        constructor(controlPoint: PointF) {
            this.controlPoint = controlPoint
        }

        /**
         * Quadratic Bézier: (1−t)²·start + 2t(1−t)·control + t²·end. A new PointF is returned for
         * each frame.
         */
        override fun evaluate(t: Float, start: PointF, end: PointF): PointF {
            // 计算曲线上点的轨迹
            val point = PointF()
            point.x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * controlPoint.x + t * t * end.x
            point.y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * controlPoint.y + t * t * end.y
            return point
        }
    }

    class PathEvaluator : TypeEvaluator<PointF> {
        override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
            // Here t holds 1−fraction, so this is the same quadratic curve with point01 as the
            // control point.
            val t = 1 - fraction
            val point = PointF()
            point.x =
                t * t * startValue.x + 2 * fraction * t * point01.x + fraction * fraction * endValue.x
            point.y =
                t * t * startValue.y + 2 * fraction * t * point01.y + fraction * fraction * endValue.y
            return point
        }

        private val point01: PointF

        constructor(point01: PointF) {
            this.point01 = point01
        }
    }

    init {
        // The field must be set before init(), which reads it. mLikeDrawables is declared above
        // this block, so it already exists.
        this.context = context
        init()
    }
}
