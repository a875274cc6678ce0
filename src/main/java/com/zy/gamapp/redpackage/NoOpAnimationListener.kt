/*
 * Implements Animation.AnimationListener with all three callbacks doing nothing, for places that
 * need a listener object.
 */
package com.zy.gamapp.redpackage

import android.view.animation.Animation

class NoOpAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit
    override fun onAnimationEnd(animation: Animation) = Unit
    override fun onAnimationRepeat(animation: Animation) = Unit
}
