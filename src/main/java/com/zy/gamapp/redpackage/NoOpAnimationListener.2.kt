package com.zy.gamapp.redpackage

import android.view.animation.Animation

/**
 * Lets callers implement only the animation callbacks they need.
 */
class NoOpAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
