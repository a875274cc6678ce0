// Stand-in for the SVGA Glide plugin (com.dallenix.glide): Glide target that puts a loaded SVGA into an ImageView as
// an SVGAAnimationDrawable and starts it; a failed load reports onFailure to the callback (an SVGACallback2).
package com.dallenix.glide

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity

open class SVGAImageViewDrawableTarget @JvmOverloads constructor(
    view: ImageView,
    private val repeatCount: Int = ValueAnimator.INFINITE,
    private val repeatMode: Int = ValueAnimator.RESTART,
    private val dynamicItem: SVGADynamicEntity = SVGADynamicEntity(),
    private val callback: SVGACallback? = null,
    private val showLastFrame: Boolean = false
) : ImageViewTarget<SVGAResource>(view) {

    override fun setResource(resource: SVGAResource?) {
        val old = view.drawable as? SVGAAnimationDrawable
        old?.callback = null
        old?.stop()
        val item = resource?.videoItem ?: return
        val drawable = SVGAAnimationDrawable(item, repeatCount, repeatMode, dynamicItem, callback, showLastFrame)
        view.setImageDrawable(drawable)
        drawable.start()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback?.let { callHook(it, "onFailure") }
    }
}
