/*
 * Slides a popup's target view in from the right edge and out to the left. saveOriginalPosition
 * stores the current translations and pushes the view right by the parent width minus its left, so
 * with a parent width of 1080 and a left of 40 it moves 1040 pixels and starts at the parent's
 * right edge. show animates back to the stored X over showTime, while hide slides left over a
 * fixed 3000 ms.
 */
package ui.animation

import android.view.View

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lxj.xpopup.animator.PopupAnimator

class EdgeSlideAnimator(val showTime: Long) : PopupAnimator() {
        var originalTranslationX: Float = 0f
        var originalTranslationY: Float = 0f
        var hiddenTranslationX: Float = 0f
        var hiddenTranslationY: Float = 0f
        var moved = false
            private set

        override fun show() {
            // 将视图平滑移到屏幕内
            targetView.animate()
                .translationX(originalTranslationX).setInterpolator(FastOutSlowInInterpolator())
                .setDuration(showTime)
                .withLayer()
                .start()
        }

        override fun hide() {
            // 将视图平滑移到屏幕外
            hiddenTranslationX = -targetView.right.toFloat()
            // The view ends at twice its negative right edge: a right of 300 gives -600.
            targetView.animate()
                .translationX(hiddenTranslationX * 2)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(3000)
                .withLayer()
                .start()
        }

        override fun saveOriginalPosition() {
            // 保存视图原本的位置和坐标
            if (!moved) {
                originalTranslationX = targetView.translationX
                originalTranslationY = targetView.translationY
                targetView.translationX += (targetView.parent as View).measuredWidth - targetView.left
                hiddenTranslationX = targetView.translationX
                hiddenTranslationY = targetView.translationY
            }
        }



}
