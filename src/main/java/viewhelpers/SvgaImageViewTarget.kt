package viewhelpers

import android.widget.ImageView
import com.opensource.svgaplayer.SVGACallback2
import com.opensource.svgaplayer.SVGADynamicEntity
import com.dallenix.glide.SVGAImageViewDrawableTarget

/**
 * glide播放SVGA动画
 */
class SvgaImageViewTarget constructor(
    val imageView: ImageView,
    private var callback: SVGACallback2? = null,
    private var showLastFrame: Boolean = false
) : SVGAImageViewDrawableTarget(imageView, 0, 1, SVGADynamicEntity(), callback, showLastFrame)
