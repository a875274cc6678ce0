/*
 * Glide target that plays an SVGA animation with a given play time, dynamic entity and callback,
 * and can play it silently. When mute is set, the movie's audio list is replaced with an empty
 * list by reflection before the base class plays the resource.
 */
package viewhelpers

import android.widget.ImageView
import com.blankj.utilcode.util.ReflectUtils
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADynamicEntity
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.dallenix.glide.SVGAResource

/**
 * 播放带有声音的SVGA文件
 * @see [SVGAImageViewDrawableTarget.onResourceReady]
 */
class SvgaTimedImageViewTarget constructor(
    val imageView: ImageView,
    private var showLastFrame: Boolean = false,
    var time: Int,//播放时间
    private var dynamicEntity: SVGADynamicEntity,
    private var callback: SvgaCallbackAdapter? = null,
    private val mute: Boolean = false//true-静音  false-有声音
) : SVGAImageViewDrawableTarget(imageView, time, 1, dynamicEntity, callback, showLastFrame) {

    override fun onResourceReady(resource: SVGAResource, transition: Transition<in SVGAResource>?) {
        if (mute) {
            // Skipped when there is no movie item, which leaves the resource untouched.
            if (resource.videoItem?.movieItem != null) {
                // 通过反射清空音频列表实现静音
                ReflectUtils.reflect(resource.videoItem?.movieItem)
                    .field("audios", ArrayList<Any>())
            }
        }
        // Runs after the audio list is cleared, so playback starts with the muted movie.
        super.onResourceReady(resource, transition)
    }
}
