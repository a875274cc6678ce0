/*
 * Kotlin extensions for views: sizing through layout params, visibility, click listeners,
 * ViewPager2 setup and animated resizing. The animate functions return a fresh ValueAnimator at
 * once and post the real setup, which reads the current size as the start, adds the update and
 * caller listeners and starts it; each frame writes the new size back through setWidth, setHeight
 * or setWidthAndHeight. The image helpers stop an SVGA drawable and clear the image.
 */
@file:JvmName("ViewKtxKt")

package com.zy.gamlib.base.ktx

import android.animation.Animator
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dallenix.glide.SVGAAnimationDrawable
import viewhelpers.DebouncedClickListener

fun View.setWidth(width: Int) = apply {
    // A view with no layout params gets MATCH_PARENT by WRAP_CONTENT params before the one
    // dimension is changed; assigning the params back makes the view request a new layout.
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    this.layoutParams = layoutParams.apply {
        this.width = width
    }
}

fun View.setHeight(height: Int) = apply {
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    this.layoutParams = layoutParams.apply {
        this.height = height
    }
}

fun View.setWidthAndHeight(width: Int, height: Int) = apply {
    val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    this.layoutParams = layoutParams.apply {
        this.width = width
        this.height = height
    }
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * False gives GONE, which frees the view's space, never INVISIBLE.
 */
fun View.setVisibilityByFlag(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

fun ViewPager2.disableViewPagerOverScroll() {
    // The first child of a ViewPager2 is expected to be its inner RecyclerView; if it is not,
    // nothing changes.
    val recyclerView = getChildAt(0) as? RecyclerView ?: return
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
}

/**
 * The interval, 500 by default, is handed to DebouncedClickListener, which wraps the given
 * listener.
 */
fun View.setDebouncedClickListener(interval: Int = 500, listener: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(interval, listener))
}

/** Click listener of a dialog's buttons; repeated taps within 500 ms count once */
fun View.onClick(listener: (View) -> Unit) = setDebouncedClickListener(listener = listener)

fun ViewPager2.setViewPagerFragments(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment>
): ViewPager2 {
    // A limit equal to the page count keeps every page built while paging.
    offscreenPageLimit = fragments.size
    val pagerAdapter = object : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = fragments.size

        // Returns the fragment held in the list at that position rather than creating a new one.
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    adapter = pagerAdapter
    return this
}

fun View.animateWidth(
    width: Int,
    duration: Long = 400,
    listener: Animator.AnimatorListener? = null,
    onUpdate: ((Float) -> Unit)? = null
) = run {
    val widthAnim = ValueAnimator()

    // The start is posted so the view has been measured and view.width is the real start value;
    // the animator is returned at once, so the caller can cancel or control it.
    post {
        startWidthAnimation(
            view = this,
            width = width,
            listener = listener,
            duration = duration,
            onUpdate = onUpdate,
            animator = widthAnim
        )
    }

    widthAnim
}


fun View.animateHeight(
    height: Int,
    duration: Long = 400,
    listener: Animator.AnimatorListener? = null,
    onUpdate: ((Float) -> Unit)? = null
) = run {
    val heightAnim = ValueAnimator()

    // Posted like animateWidth, so view.height is read after layout.
    post {
        startHeightAnimation(
            view = this,
            height = height,
            listener = listener,
            duration = duration,
            onUpdate = onUpdate,
            animator = heightAnim
        )
    }

    heightAnim
}

fun View.animateWidthAndHeight(
    width: Int,
    height: Int,
    duration: Long = 400,
    listener: Animator.AnimatorListener? = null,
    onUpdate: ((Float) -> Unit)? = null
) = run {
    val widthAndHeightAnim = ValueAnimator()
    post {
        startWidthAndHeightAnimation(
            view = this,
            width = width,
            height = height,
            listener = listener,
            duration = duration,
            onUpdate = onUpdate,
            animator = widthAndHeightAnim
        )
    }

    widthAndHeightAnim
}

/**
 * INVISIBLE keeps the view's space in layout, unlike GONE; a null view is ignored.
 */
fun recycleImageView(view: ImageView?) {
    if (view == null) return
    stopSvgaAnimation(view)
    view.setInvisible()
}

fun View.ensureViewId(): Int {
    // A generated id is set on the view and returned.
    return if (id == View.NO_ID) {
        View.generateViewId().also { id = it }
    } else {
        id
    }
}

fun Int.dpToPx(): Int {
    // Uses the system display density, not a context's, and truncates: 3 at density 2.75 gives
    // 8.25, so 8.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

private fun startWidthAnimation(
    view: View,
    width: Int,
    listener: Animator.AnimatorListener?,
    duration: Long,
    onUpdate: ((Float) -> Unit)?,
    animator: ValueAnimator
): ValueAnimator? {
    return animator
        .apply {
            // The start value is the width when this runs, so a call made mid-animation continues
            // from the current width.
            setIntValues(view.width, width)
            addUpdateListener {
                // Each frame sets layout params, so the layout is redone every frame.
                view.setWidth(it.animatedValue as Int)
                onUpdate?.invoke(it.animatedFraction)
            }

            // The animator is always a fresh one from animateWidth, so listeners never pile up
            // across calls.
            listener?.let {
                addListener(it)
            }

            setDuration(duration)
            start()
        }
}

private fun startHeightAnimation(
    view: View,
    height: Int,
    listener: Animator.AnimatorListener?,
    duration: Long,
    onUpdate: ((Float) -> Unit)?,
    animator: ValueAnimator
): ValueAnimator? {
    return animator.apply {
        setIntValues(view.height, height)
        addUpdateListener {
            view.setHeight(it.animatedValue as Int)
            onUpdate?.invoke(it.animatedFraction)
        }

        listener?.let {
            addListener(it)
        }

        setDuration(duration)

        start()
    }
}

private fun startWidthAndHeightAnimation(
    view: View,
    width: Int,
    height: Int,
    listener: Animator.AnimatorListener?,
    duration: Long,
    onUpdate: ((Float) -> Unit)?,
    animator: ValueAnimator
): ValueAnimator? {
    // Only the width is given to the animator; the start height is read once here and the height
    // is derived each frame from the same fraction.
    val startHeight = view.height
    val evaluator = IntEvaluator()
    return animator
        .apply {
            setIntValues(view.width, width)
            addUpdateListener {
                val newWidth = it.animatedValue as Int
                // IntEvaluator gives start plus fraction times the change: from 100 to 200 at
                // fraction 0.25 this is 125, so both sides follow the same interpolator.
                val newHeight = evaluator.evaluate(it.animatedFraction, startHeight, height)

                view.setWidthAndHeight(newWidth, newHeight)

                onUpdate?.invoke(it.animatedFraction)
            }

            listener?.let {
                addListener(it)
            }

            setDuration(duration)
            start()
        }
}

fun stopSvgaAnimation(view: ImageView?) {
    if (view == null) return
    // Any other drawable is not stopped, only dropped by the null image below.
    val svgaDrawable = view.drawable as? SVGAAnimationDrawable
    svgaDrawable?.stop()
    view.setImageDrawable(null)
}
