/*
 * Shows a user avatar in a FrameLayout, with a separate frame image drawn over it from the
 * inflated layout. Styled attributes set the padding, stroke and placeholder, and the placeholder
 * is shown at once. loadAvatar fills the avatar view. The play methods fill the frame, using a
 * plain Glide load for .png, .jpg or .webp URLs and an SVGA load for anything else. All loaders
 * share one request manager made on first use. A blank URL, stop() or detaching from the window
 * clears the frame.
 */
package com.tencent.qcloud.tim.uikit.component.svga

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.imageview.ShapeableImageView
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.tencent.qcloud.tim.uikit.R
import com.zy.gamlib.base.ktx.recycleImageView
import com.zy.gamlib.base.ktx.stopSvgaAnimation
import com.bumptech.glide.Glide
import app.svga.SvgaRequestManager
import app.log.BannerLogger

class AvatarPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr
) {
    lateinit var avatar: ShapeableImageView
    /**
     * Always replaced in init by avatar_padding, whose fallback there is 16 raw pixels rather than
     * this 16dp value.
     */
    private var padding = ConvertUtils.dp2px(16f)

    /**
     * Shown on the avatar right after inflation and used as Glide's placeholder in loadAvatar; the
     * avatar_placeholder attribute can replace it.
     */
    private var placeholderResId: Int = R.drawable.zentetec_default_head

    private lateinit var avatarFrame: AppCompatImageView

    /**
     * Created on the first load call, not in init; every loader checks isInitialized, so later
     * requests reuse it.
     */
    private lateinit var glideRequests: SvgaRequestManager

    init {
        inflate(context, R.layout.common_avatar_svga_item, this).let { root ->
            avatarFrame = root.findViewById(R.id.avatarFrame)
            avatar = root.findViewById(R.id.avatar)
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarPanel)
            padding = ta.getDimension(R.styleable.AvatarPanel_avatar_padding, 16f).toInt()
            avatar.setPadding(padding, padding, padding, padding)

            ta.getColorStateList(R.styleable.AvatarPanel_avatar_strokeColor)?.let { colorStateList ->
                val strokeWidth = ta.getDimension(R.styleable.AvatarPanel_avatar_strokeWidth, 0f)
                // A stroke needs both a color and a positive width, so with the width left at its
                // 0 fallback nothing is drawn.
                if (strokeWidth > 0) {
                    setStroke(colorStateList, strokeWidth)
                }
            }
            placeholderResId = ta.getResourceId(R.styleable.AvatarPanel_avatar_placeholder, placeholderResId)

            avatar.setImageResource(placeholderResId)
            ta.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ensures a frame loaded earlier is not left showing once the view is detached.
        avatarFrameGone()
    }

    /**
     * Loads into the avatar view only, never the frame; url goes straight to Glide's load, so any
     * model it accepts works.
     */
    fun loadAvatar(url: Any) {
        if (!::glideRequests.isInitialized) glideRequests = Glide.with(avatar) as SvgaRequestManager
        glideRequests
            .load(url)
            .placeholder(placeholderResId)
            .into(avatar)
    }

    fun play(url: String?) {
        try {
            BannerLogger.logDebug("avatarPanel:$url")
            // Null or blank clears the frame. The extension test is case sensitive, so "a.png"
            // loads as a static image, while "a.PNG" or "a.svga" goes to the SVGA branch.
            if (url.isNullOrBlank()) {
                avatarFrameGone()
            } else {
                if (!::glideRequests.isInitialized) glideRequests = Glide.with(avatar) as SvgaRequestManager
                val imageView = avatarFrame
                avatarFrame.visibility = VISIBLE
                when {
                    url.endsWith(".png") or url.endsWith(".jpg") or url.endsWith(".webp") -> {
                        // Halts any SVGA animation already on the frame before a static image
                        // replaces it.
                        stopSvgaAnimation(imageView)
                        glideRequests
                            .load(url)
                            .into(imageView)
                    }
                    else -> {
                        // The URL is tagged on this panel itself, not on the frame view; the other
                        // two loaders leave this tag unset.
                        setTag(R.id.view_common, url)
                        glideRequests
                            .asSvgaResource()
                            .load(url)
                            .cacheKey(url)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 使用原始尺寸
                            .into(SVGAImageViewDrawableTarget(imageView))
                    }
                }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    /**
     * 不要在View上设置 R.id.view_common 参数的下载
     */
    fun playNoTag(url: String) {
        // Unlike play, this takes a non-null URL, sets no tag and does not stop a running SVGA
        // animation before a static load.
        try {
            if (url.isBlank()) {
                avatarFrameGone()
            } else {
                if (!::glideRequests.isInitialized) glideRequests = Glide.with(avatar) as SvgaRequestManager
                val imageView = avatarFrame
                avatarFrame.visibility = VISIBLE
                if (url.endsWith(".png") or url.endsWith(".jpg") or url.endsWith(".webp")) {
                    glideRequests
                        .load(url)
                        .into(imageView)
                } else {
                    glideRequests
                        .asSvgaResource()
                        .load(url)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 使用原始尺寸
                        .cacheKey(url)
                        .into(SVGAImageViewDrawableTarget(imageView))
                }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Styles only the avatar view, not the frame; init calls it only when a color and a positive
     * width are given.
     */
    open fun setStroke(color: ColorStateList, strokeWidth: Float) {
        avatar.strokeColor = color
        avatar.strokeWidth = strokeWidth
    }

    /**
     * Same branching as play(url), but without the debug log or the view tag.
     */
    fun play(url: String?, userid: String) {
        try {
            if (url.isNullOrBlank()) {
                avatarFrameGone()
            } else {
                if (!::glideRequests.isInitialized) glideRequests = Glide.with(avatar) as SvgaRequestManager
                val imageView = avatarFrame
                avatarFrame.visibility = VISIBLE
                when {
                    url.endsWith(".png") or url.endsWith(".jpg") or url.endsWith(".webp") -> {
                        stopSvgaAnimation(imageView)
                        glideRequests
                            .load(url)
                            .into(imageView)
                    }
                    else -> {
                        glideRequests
                            .asSvgaResource()
                            .load(url)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 使用原始尺寸
                            .cacheKey(url)
                            .into(SVGAImageViewDrawableTarget(imageView))
                    }
                }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    private fun avatarFrameGone() {
        // Every path that clears the frame goes through this call: a blank URL, stop() and detach.
        recycleImageView(avatarFrame)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun reset() {
    }

    fun stop() {
        avatarFrameGone()
    }
}
