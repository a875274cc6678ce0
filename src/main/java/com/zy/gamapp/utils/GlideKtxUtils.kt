/*
 * Builds Glide requests for ImageViews from a few fixed recipes: a plain ARGB_8888 load, a circle
 * crop, a source-size load with a placeholder, a center crop with rounded corners, a GIF and an 80
 * dp thumbnail. The core methods take a RequestManager. The wrapper methods get one from a
 * Fragment, an Activity or a View, so the request is tied to that owner's lifecycle. Most sources
 * go through ImageLoader2.resolveHeadUrl before load, but thumbnails and GIFs load the given
 * object as it is.
 */
package com.zy.gamapp.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.zy.gamapp.R
import com.zy.gamapp.base.valueOrDefault
import com.zy.gamapp.widgets.RoundedCornersTransformation
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.activityRequestManager
import com.zy.gamlib.base.ktx.fragmentRequestManager
import com.zy.gamlib.base.ktx.viewRequestManager
import kotlin.jvm.JvmStatic
import me.jessyan.autosize.utils.AutoSizeUtils

object GlideKtxUtils {
    @JvmStatic
    fun loadImage(
        requestManager: RequestManager,
        url: Any,
        imageView: ImageView
    ) {
        // dontTransform drops any transformation the request would otherwise apply, so the image
        // is not cropped or scaled as a bitmap. DiskCacheStrategy.ALL keeps both the source data
        // and the decoded resource on disk.
        requestManager
            .load(ImageLoader2.resolveHeadUrl(url))
            .dontTransform()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * The source is nullable here, but view is forced with !!, so a null view throws
     * NullPointerException when into is reached.
     */
    @JvmStatic
    fun loadCircleImage(requestManager: RequestManager, o: Any?, view: ImageView?) {
        // bitmapTransform puts CircleCrop into a RequestOptions that apply then merges into the
        // builder.
        val options = RequestOptions.bitmapTransform(CircleCrop())
        requestManager
            .load(ImageLoader2.resolveHeadUrl(o))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.zentetec_ic_loading_small)
            .error(R.mipmap.zentetec_ic_loading_small)
            .into(view!!)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(
        requestManager: RequestManager,
        url: Any,
        imageView: ImageView,
        placeholder: Int,
    ) {
        // override(SIZE_ORIGINAL) decodes at the source's own size instead of the view's measured
        // size. The same placeholder id is shown while loading and on error.
        requestManager
            .load(ImageLoader2.resolveHeadUrl(url))
            .apply(RequestOptions().override(SIZE_ORIGINAL))
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * Loads o directly without resolveHeadUrl and starts the load at once. The settings are the
     * same as those in buildThumbnailRequest.
     */
    @JvmStatic
    fun loadThumbnail(context: View, o: Any?, view: ImageView?) {
        context.viewRequestManager()
            .load(o)
            .error(R.mipmap.zentetec_ic_loading_square)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.zentetec_ic_loading_square)
            .dontTransform()
            .priority(Priority.HIGH)
            .override(DensityUtils.dpToPx(80f))
            .into(view!!)
    }

    @JvmStatic
    fun loadCornerImage(
        requestManager: RequestManager,
        url: Any,
        view: ImageView,
        radius: Int
    ) {
        // The radius arrives in dp and is converted with the application context, so the same
        // radius value gives the same visual rounding on any screen density.
        val radiusPixels = AutoSizeUtils.dp2px(BaseApplication.context, radius.toFloat())
        // The order matters: CenterCrop first fills the target, then the rounded corners are cut
        // on that cropped bitmap. In the other order, the crop could cut away the rounded corners.
        val transformations = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(radiusPixels, 0)
        )
        requestManager
            .load(ImageLoader2.resolveHeadUrl(url))
            .placeholder(R.drawable.zentetec_bg_placeholder_r8)
            .apply(RequestOptions.bitmapTransform(transformations))
            .into(view)
    }

    @JvmStatic
    fun loadGif(context: RequestManager, gif: Any, imageView: ImageView) {
        // asGif asks for a GifDrawable, so a source that does not decode as a GIF fails and shows
        // the error drawable.
        context
            .asGif()
            .load(gif)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .error(R.mipmap.zentetec_ic_voice_sign_mask)
            .placeholder(R.mipmap.zentetec_ic_voice_sign_mask)
            .into(imageView)
    }

    /**
     * The same chain as loadCircleImage, but the source is typed as a nullable String.
     */
    @JvmStatic
    fun loadCircleImageUrl(requestManager: RequestManager, s: String?, view: ImageView?) {
        val options = RequestOptions.bitmapTransform(CircleCrop())
        requestManager
            .load(ImageLoader2.resolveHeadUrl(s))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.zentetec_ic_loading_small)
            .error(R.mipmap.zentetec_ic_loading_small)
            .into(view!!)
    }

    /**
     * Returns the configured builder without calling into, so the caller must finish it, for
     * example with into or as a thumbnail of another request.
     */
    @JvmStatic
    fun buildThumbnailRequest(context: View, uri: Any?): RequestBuilder<Drawable> {
        return context.viewRequestManager()
            .load(uri)
            .error(R.mipmap.zentetec_ic_loading_square)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.zentetec_ic_loading_square)
            .dontTransform()
            .priority(Priority.HIGH)
            .override(DensityUtils.dpToPx(80f))
    }

    @JvmStatic
    fun loadImageFromFragment(fragment: Fragment, o: Any?, imageView: ImageView) {
        // valueOrDefault turns the nullable o into the non-null Any that loadImage requires.
        loadImage(fragment.fragmentRequestManager(), o.valueOrDefault { "" }, imageView)
    }

    @JvmStatic
    fun loadCircleImageFromActivity(activity: Activity, o: Any?, view: ImageView?) {
        // The circle loaders accept Any?, so o is passed on without a default.
        loadCircleImage(activity.activityRequestManager(), o, view)
    }

    @JvmStatic
    fun loadSizedImageFromFragment(fragment: Fragment, url: Any, imageView: ImageView) {
        // This passes 0 as the placeholder id, so loading and error both use 0.
        loadImageWithPlaceholder(fragment.fragmentRequestManager(), url, imageView, 0)
    }

    @JvmStatic
    fun loadCornerImageFromFragment(
        fragment: Fragment,
        o: Any?,
        view: ImageView,
        radius: Int
    ) {
        loadCornerImage(
            fragment.fragmentRequestManager(),
            o.valueOrDefault { "" },
            view,
            radius
        )
    }

    @JvmStatic
    fun loadImageFromActivityWithPlaceholder(
        activity: Activity,
        url: Any,
        imageView: ImageView,
        placeholder: Int = 0
    ) {
        // placeholder defaults to 0, so Kotlin callers that leave it out get the same call as
        // loadSizedImageFromFragment with the activity's manager.
        loadImageWithPlaceholder(activity.activityRequestManager(), url, imageView, placeholder)
    }

    @JvmStatic
    fun loadGifFromView(view: View, gif: Any, imageView: ImageView) {
        // The request manager comes from the given view, so the GIF request is tied to that view's
        // host. imageView is only the target.
        loadGif(view.viewRequestManager(), gif, imageView)
    }

    @JvmStatic
    fun loadCircleImageFromFragment(fragment: Fragment, o: Any?, view: ImageView?) {
        loadCircleImage(fragment.fragmentRequestManager(), o, view)
    }

    @JvmStatic
    fun loadGifFromFragment(fragment: Fragment, gif: Any, imageView: ImageView) {
        loadGif(fragment.fragmentRequestManager(), gif, imageView)
    }

    @JvmStatic
    fun loadImageFromFragmentWithPlaceholder(
        fragment: Fragment,
        url: Any,
        imageView: ImageView,
        placeholder: Int = 0,
    ) {
        loadImageWithPlaceholder(fragment.fragmentRequestManager(), url, imageView, placeholder)
    }

    @JvmStatic
    fun loadIconFromView(view: View, o: Any?, imageView: ImageView) {
        // This is the same as loadIconFromViewWithPlaceholder with placeholder 0.
        loadImageWithPlaceholder(view.viewRequestManager(), o.valueOrDefault { "" }, imageView, 0)
    }

    @JvmStatic
    fun loadIconFromViewWithPlaceholder(
        view: View,
        o: Any?,
        imageView: ImageView,
        placeholder: Int = 0,
    ) {
        loadImageWithPlaceholder(
            view.viewRequestManager(),
            o.valueOrDefault { "" },
            imageView,
            placeholder
        )
    }

    @JvmStatic
    fun loadCornerImageFromView(
        view: View,
        o: Any?,
        imageView: ImageView,
        radius: Int
    ) {
        // The radius is passed on in dp; loadCornerImage converts it to pixels.
        loadCornerImage(view.viewRequestManager(), o.valueOrDefault { "" }, imageView, radius)
    }

    @JvmStatic
    fun loadCircleImageFromStringFragment(context: Fragment, s: String?, view: ImageView?) {
        // Typed String? source goes to loadCircleImageUrl, under the fragment's request manager.
        loadCircleImageUrl(context.fragmentRequestManager(), s, view)
    }

    @JvmStatic
    fun loadCircleImageFromStringActivity(context: Activity, s: String?, view: ImageView?) {
        loadCircleImageUrl(context.activityRequestManager(), s, view)
    }

    @JvmStatic
    fun loadImageFromView(view: View, o: Any?, imageView: ImageView) {
        // Null o is replaced through valueOrDefault before the plain untransformed load.
        loadImage(view.viewRequestManager(), o.valueOrDefault { "" }, imageView)
    }

    @JvmStatic
    fun loadCircleImageFromStringView(context: View, s: String?, view: ImageView?) {
        // The View used for the request manager and the target ImageView can be different views. A
        // null view fails at !! in loadCircleImageUrl.
        loadCircleImageUrl(context.viewRequestManager(), s, view)
    }

    @JvmStatic
    fun loadCircleImageFromView(context: View, o: Any?, view: ImageView?) {
        loadCircleImage(context.viewRequestManager(), o, view)
    }

    @JvmStatic
    fun loadGifFromActivity(activity: Activity, gif: Any, imageView: ImageView) {
        // Tied to the activity's request manager rather than to a fragment or view.
        loadGif(activity.activityRequestManager(), gif, imageView)
    }

    @JvmStatic
    fun loadCornerImageFromActivity(
        activity: Activity,
        o: Any?,
        view: ImageView,
        radius: Int
    ) {
        // A null o is defaulted here, since loadCornerImage needs a non-null source.
        loadCornerImage(
            activity.activityRequestManager(),
            o.valueOrDefault { "" },
            view,
            radius
        )
    }

    @JvmStatic
    fun loadImageFromActivity(activity: Activity, o: Any?, imageView: ImageView) {
        // The activity counterpart of loadImageFromFragment, using the same default for a null o.
        loadImage(activity.activityRequestManager(), o.valueOrDefault { "" }, imageView)
    }
}

/** Loads [s] as a circle into [view], with the request bound to this view */
fun View.loadCircleImageFromStringView(s: String?, view: ImageView?) =
    GlideKtxUtils.loadCircleImageFromStringView(this, s, view)
