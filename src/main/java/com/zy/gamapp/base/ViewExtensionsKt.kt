/*
 * Helpers for Android views: debounced clicks, dp-to-pixel conversion from the system display
 * density, larger touch targets, visibility changes made only when the value differs, a bottom
 * margin setter and a scale pulse. Touch enlargement posts ExpandHitAreaTask to the parent so it
 * runs later.
 */
package com.zy.gamapp.base

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

fun  View.setOnDebouncedClickListener(
    debounceIntervalMillis: Long = 300L,
    callback: (View) -> Unit
) {
    this.setOnClickListener(object : View.OnClickListener {

        // Kept per listener, so each view debounces separately; starting at 0 lets the first click
        // through.
        var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // Only accepted clicks reset the timer: with 300 ms, clicks at 1000, 1200 and 1400 ms
            // fire at 1000 and 1400, since 1200 is 200 ms after the last accepted one.
            if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) > debounceIntervalMillis) {
                lastClickTime = SystemClock.elapsedRealtime()
                callback(v)
            }
        }
    })
}

// Wraps a non-null listener before installing it; a null listener clears the click listener.
fun View.setWrappedClickListener(listener: View.OnClickListener?) {
    if (listener != null) {
        this.setOnClickListener(DebouncedClickListener(listener))
    } else {
        this.setOnClickListener(null)
    }
}

fun View.setOnSingleClickListener(l: (v: View?) -> Unit) {
    this.setWrappedClickListener(View.OnClickListener {
        // Calls l with the receiver view rather than the View argument passed to onClick.
        l(this@setOnSingleClickListener)
    })
}

fun dpToPixels(dp: Int): Int {
    // Truncates toward zero: with density 2.75, 10 dp gives 27.5 and returns 27.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/** The same conversion as dpToPixels(dp), for callers that write 10.dpToPixels(). */
@JvmName("intDpToPixels")
fun Int.dpToPixels(): Int = dpToPixels(this)

fun dpToPixelsFloat(dp: Int): Float {
    return dp * Resources.getSystem().displayMetrics.density
}

/**
 * Posting delays reading the hit rect until the parent's queue runs instead of doing it during
 * this call.
 */
fun View.expandTouchArea(p: Int = dpToPixels(10)) {

    (this@expandTouchArea.parent as View).post(
        ExpandHitAreaTask(
            this@expandTouchArea,
            p
        )
    )
}

fun View.setGone(): Unit {
    if (this@setGone.visibility != View.GONE) {
        this@setGone.visibility = View.GONE;
    }
}

fun View.setBottomMargin(bottomMargin: Int) {
    // Reassigning layoutParams makes the view request layout so the new margin applies.
    this.layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.bottomMargin = bottomMargin
    }

}

fun View.setVisible(): Unit {
    if (this@setVisible.visibility != View.VISIBLE) {
        this@setVisible.visibility = View.VISIBLE;
    }
}

fun View.setInvisible(): Unit {
    if (this@setInvisible.visibility != View.INVISIBLE) {
        this@setInvisible.visibility = View.INVISIBLE;
    }
}

fun View.playScalePulse(
    scaleAmount1: Float,
    scaleAmount2: Float,
    duration: Long,
) {

    // Scale runs 1, scaleAmount1 at 25%, scaleAmount2 held from 50% to 75%, then 1; with 800 ms
    // the hold is 400 to 600 ms.
    val scaleX = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleAmount1),
        Keyframe.ofFloat(0.5f, scaleAmount2),
        Keyframe.ofFloat(0.75f, scaleAmount2),
        Keyframe.ofFloat(1f, 1f)
    )
    val scaleY = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleAmount1),
        Keyframe.ofFloat(0.5f, scaleAmount2),
        Keyframe.ofFloat(0.75f, scaleAmount2),
        Keyframe.ofFloat(1f, 1f)
    )

    val animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {

        setDuration(duration)
    }

    animator.start()
}
