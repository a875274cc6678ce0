/*
 * Shows up to four tappable tiles from a list of HomeTop entries in one inflated layout, with each
 * tile's look driven by an optional JSON extra. setData accepts a non-empty list and calls
 * refreshViews, which shows the first n slots by count. It then parses each item's extra into a
 * HomeItemBean and passes it to bindItem. bindItem finds the slot's five views by the tags set in
 * init, applies sizes, text styles and text, loads the background and icon images, and attaches a
 * debounced click. onMeasure pins the height to 200dp whatever the tiles ask for.
 */
package com.zy.gamapp.ui.home.topview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.zy.gamapp.R
import com.zy.gamapp.model.HomeItemBean
import com.zy.gamapp.model.HomeTop
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.PointReporter
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.ktx.toggleVisibility
import com.zy.gamlib.base.utils.SvgaUtils
import dimension.dp

/**
 * Slots are fixed at four in the layout, so every per-slot field below comes in a group of four
 * numbered 1 to 4.
 */
class HomeTopViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), HomeTopView {

    private val logTag = "HomeTopView"

    /**
     * Holds the caller's list from the last accepted setData call by reference, and refreshViews
     * iterates it on each refresh.
     */
    var items: ArrayList<HomeTop> = ArrayList()

    /**
     * With attachToRoot true, inflate returns the root, so this ends up referring to this
     * FrameLayout itself.
     */
    var itemView: View? = null
    /**
     * The numbered fields are read only by refreshViews for visibility; bindItem looks the same
     * views up by tag instead.
     */
    var imageBackground1: AppCompatImageView? = null
    var imageBackground2: AppCompatImageView? = null
    var imageBackground3: AppCompatImageView? = null
    var imageBackground4: AppCompatImageView? = null

    var mainTextView1: TextView? = null
    var mainTextView2: TextView? = null
    var mainTextView3: TextView? = null
    var mainTextView4: TextView? = null

    var subTextView1: TextView? = null
    var subTextView2: TextView? = null
    var subTextView3: TextView? = null
    var subTextView4: TextView? = null

    var iconImage1: AppCompatImageView? = null
    var iconImage2: AppCompatImageView? = null
    var iconImage3: AppCompatImageView? = null
    var iconImage4: AppCompatImageView? = null

    var svgaImage1: SVGAImageView? = null
    var svgaImage2: SVGAImageView? = null
    var svgaImage3: SVGAImageView? = null
    var svgaImage4: SVGAImageView? = null

    init {
        // Must run before the lookups below, because the findViewById calls search the children
        // this inflate adds.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_home_top_v2, this, true)
        // Tags let bindItem look up each slot's views by its index
        imageBackground1 =
            itemView?.findViewById<AppCompatImageView>(R.id.imageBackground1)?.apply {
                tag = "imageBackground1"
            }
        imageBackground2 =
            itemView?.findViewById<AppCompatImageView>(R.id.imageBackground2)?.apply {
                tag = "imageBackground2"
            }
        imageBackground3 =
            itemView?.findViewById<AppCompatImageView>(R.id.imageBackground3)?.apply {
                tag = "imageBackground3"
            }
        imageBackground4 =
            itemView?.findViewById<AppCompatImageView>(R.id.imageBackground4)?.apply {
                tag = "imageBackground4"
            }

        mainTextView1 = itemView?.findViewById<TextView>(R.id.mainTextView1)?.apply {
            tag = "mainTextView1"
        }
        mainTextView2 = itemView?.findViewById<TextView>(R.id.mainTextView2)?.apply {
            tag = "mainTextView2"
        }
        mainTextView3 = itemView?.findViewById<TextView>(R.id.mainTextView3)?.apply {
            tag = "mainTextView3"
        }
        mainTextView4 = itemView?.findViewById<TextView>(R.id.mainTextView4)?.apply {
            tag = "mainTextView4"
        }

        subTextView1 = itemView?.findViewById<TextView>(R.id.subTextView1)?.apply {
            tag = "subTextView1"
        }
        subTextView2 = itemView?.findViewById<TextView>(R.id.subTextView2)?.apply {
            tag = "subTextView2"
        }
        subTextView3 = itemView?.findViewById<TextView>(R.id.subTextView3)?.apply {
            tag = "subTextView3"
        }
        subTextView4 = itemView?.findViewById<TextView>(R.id.subTextView4)?.apply {
            tag = "subTextView4"
        }

        iconImage1 = itemView?.findViewById<AppCompatImageView>(R.id.iconImage1)?.apply {
            tag = "iconImage1"
        }
        iconImage2 = itemView?.findViewById<AppCompatImageView>(R.id.iconImage2)?.apply {
            tag = "iconImage2"
        }
        iconImage3 = itemView?.findViewById<AppCompatImageView>(R.id.iconImage3)?.apply {
            tag = "iconImage3"
        }
        iconImage4 = itemView?.findViewById<AppCompatImageView>(R.id.iconImage4)?.apply {
            tag = "iconImage4"
        }

        svgaImage1 = itemView?.findViewById<SVGAImageView>(R.id.svgaImage1)?.apply {
            tag = "svgaImage1"
        }
        svgaImage2 = itemView?.findViewById<SVGAImageView>(R.id.svgaImage2)?.apply {
            tag = "svgaImage2"
        }
        svgaImage3 = itemView?.findViewById<SVGAImageView>(R.id.svgaImage3)?.apply {
            tag = "svgaImage3"
        }
        svgaImage4 = itemView?.findViewById<SVGAImageView>(R.id.svgaImage4)?.apply {
            tag = "svgaImage4"
        }
    }

    /**
     * index is zero-based and i is the tag suffix, so index 0 binds the views tagged with suffix
     * 1. From index 4 on no tag matches, so every lookup is null and the view calls below are
     * skipped.
     */
    private fun bindItem(index: Int, topItem: HomeTop, extraData: HomeItemBean?) {
        val i = index + 1
        val imageBackground =
            itemView?.findViewWithTag<AppCompatImageView>("imageBackground${i}")
        val iconImage = itemView?.findViewWithTag<AppCompatImageView>("iconImage${i}")
        val svgaImage = itemView?.findViewWithTag<SVGAImageView>("svgaImage${i}")
        val mainTextView = itemView?.findViewWithTag<TextView>("mainTextView${i}")
        val subTextView = itemView?.findViewWithTag<TextView>("subTextView${i}")

        // Sizes, text styles, texts and the show event are applied only when an extra was parsed.
        // With no extra the slot keeps its earlier text and sizes, and only the images and click
        // are bound.
        if (extraData != null) {
            // A non-positive width or height hides all five views of this slot, overriding what
            // refreshViews set for it.
            if (extraData.width > 0 && extraData.height > 0) {
                imageBackground?.toggleVisibility(true)
                iconImage?.toggleVisibility(true)
                svgaImage?.toggleVisibility(true)
                mainTextView?.toggleVisibility(true)
                subTextView?.toggleVisibility(true)

                // Only the converted height is applied to the background, so its width stays as
                // the layout gives it.
                dpToPx(extraData.width.toFloat())
                val h = dpToPx(extraData.height.toFloat())
                imageBackground?.layoutParams?.apply {
                    this.height = h
                }
                imageBackground?.requestLayout()
            } else {
                imageBackground?.toggleVisibility(false)
                iconImage?.toggleVisibility(false)
                svgaImage?.toggleVisibility(false)
                mainTextView?.toggleVisibility(false)
                subTextView?.toggleVisibility(false)
            }

            // This block runs after the one above, so positive icon sizes show the icon and SVGA
            // views again even when the slot was just hidden. Both views get the same box, so an
            // icon looks the same size whichever view ends up drawing it.
            if (extraData.iconWidth > 0 && extraData.iconHeight > 0) {
                iconImage?.toggleVisibility(true)
                svgaImage?.toggleVisibility(true)

                val w = dpToPx(extraData.iconWidth.toFloat())
                val h = dpToPx(extraData.iconHeight.toFloat())
                iconImage?.layoutParams?.apply {
                    width = w
                    height = h
                }
                iconImage?.requestLayout()

                svgaImage?.layoutParams?.apply {
                    width = w
                    height = h
                }
                svgaImage?.requestLayout()
            } else {
                iconImage?.toggleVisibility(false)
                svgaImage?.toggleVisibility(false)
            }


            // TextView.setTextSize(float) takes sp. A null, zero or negative size falls back to
            // 16, so mainTextSize 0f gives 16sp.
            if (extraData.mainTextSize != null && extraData.mainTextSize > 0f) {
                mainTextView?.textSize = extraData.mainTextSize
            } else {
                mainTextView?.textSize = 16f
            }
            if (!extraData.mainColor.isNullOrBlank()) {
                // A colour string that Color.parseColor cannot read falls back to white too.
                mainTextView?.setTextColor(runCatching { Color.parseColor(extraData.mainColor) }.getOrDefault(Color.WHITE))
            } else {
                mainTextView?.setTextColor(Color.WHITE)
            }
            // A blank name clears the text, so an earlier bind's title does not linger.
            if (!topItem.name.isNullOrBlank()) {
                mainTextView?.text = topItem.name
            } else {
                mainTextView?.text = ""
            }

            // The same fallback rule as the main text applies here, with 10sp as the default.
            if (extraData.subTextSize != null && extraData.subTextSize > 0f) {
                subTextView?.textSize = extraData.subTextSize
            } else {
                subTextView?.textSize = 10f
            }
            if (!extraData.subColor.isNullOrBlank()) {
                // The same parsing rule as mainColor applies: a non-blank subColor that is not a
                // valid colour string falls back to white.
                subTextView?.setTextColor(runCatching { Color.parseColor(extraData.subColor) }.getOrDefault(Color.WHITE))
            } else {
                subTextView?.setTextColor(Color.WHITE)
            }
            // For the video_match key with fateData.video true, a fixed matching-status text
            // replaces dsp, even when dsp is set.
            if (topItem.key == "video_match" && topItem.fateData?.video == true) {
                subTextView?.text = "匹配中..."
            } else if (!topItem.dsp.isNullOrBlank()) {
                subTextView?.text = topItem.dsp
            } else {
                subTextView?.text = ""
            }

            // Recorded on every bind, so each setData call reports this event again for every item
            // whose extra names one.
            if (extraData.showEventName != null) {
                PointReporter.recordSimpleEvent(extraData.showEventName)
            }
        }

        // Loaded whether or not an extra was parsed; with no background view found, nothing is
        // loaded.
        if (topItem.backImg != null) {
            if (imageBackground != null) {
                GlideKtxUtils.loadImageFromView(
                    this,
                    topItem.backImg,
                    imageBackground
                )
            }
        }

        if (topItem.icon != null) {
            // The choice is made by the substring "svga" anywhere in the icon's string form. The
            // view not chosen gets no new content in this call.
            if (topItem.icon.toString().contains("svga")) {
                SvgaUtils.playSvgaUrlScaled(topItem.icon.toString(), svgaImage)
            } else {
                if (iconImage != null) {
                    GlideKtxUtils.loadImageFromView(
                        this,
                        topItem.icon,
                        iconImage
                    )
                }
            }
        }

        // The click goes on the background view only. If no background view is found, no click is
        // attached for this slot.
        if (imageBackground != null) {
            bindClick(imageBackground, topItem, extraData)
        }

    }


    private fun refreshViews() {
        // Slots 1..n are shown for n items. Any count outside 1..4 falls to the else branch, which
        // hides the whole view until a later count of 1..4 shows it again.
        visibility = View.VISIBLE
        // For example, with 2 items slots 1 and 2 are shown and slots 3 and 4 are hidden. setData
        // never passes an empty list, so the else branch is reached only with more than four
        // items.
        when (items.size) {
            1 -> {
                imageBackground1?.toggleVisibility(true)
                imageBackground2?.toggleVisibility(false)
                imageBackground3?.toggleVisibility(false)
                imageBackground4?.toggleVisibility(false)

                mainTextView1?.toggleVisibility(true)
                mainTextView2?.toggleVisibility(false)
                mainTextView3?.toggleVisibility(false)
                mainTextView4?.toggleVisibility(false)

                subTextView1?.toggleVisibility(true)
                subTextView2?.toggleVisibility(false)
                subTextView3?.toggleVisibility(false)
                subTextView4?.toggleVisibility(false)

                iconImage1?.toggleVisibility(true)
                iconImage2?.toggleVisibility(false)
                iconImage3?.toggleVisibility(false)
                iconImage4?.toggleVisibility(false)

                svgaImage1?.toggleVisibility(true)
                svgaImage2?.toggleVisibility(false)
                svgaImage3?.toggleVisibility(false)
                svgaImage4?.toggleVisibility(false)

            }

            2 -> {
                imageBackground1?.toggleVisibility(true)
                imageBackground2?.toggleVisibility(true)
                imageBackground3?.toggleVisibility(false)
                imageBackground4?.toggleVisibility(false)

                mainTextView1?.toggleVisibility(true)
                mainTextView2?.toggleVisibility(true)
                mainTextView3?.toggleVisibility(false)
                mainTextView4?.toggleVisibility(false)

                subTextView1?.toggleVisibility(true)
                subTextView2?.toggleVisibility(true)
                subTextView3?.toggleVisibility(false)
                subTextView4?.toggleVisibility(false)

                iconImage1?.toggleVisibility(true)
                iconImage2?.toggleVisibility(true)
                iconImage3?.toggleVisibility(false)
                iconImage4?.toggleVisibility(false)

                svgaImage1?.toggleVisibility(true)
                svgaImage2?.toggleVisibility(true)
                svgaImage3?.toggleVisibility(false)
                svgaImage4?.toggleVisibility(false)

            }

            3 -> {
                imageBackground1?.toggleVisibility(true)
                imageBackground2?.toggleVisibility(true)
                imageBackground3?.toggleVisibility(true)
                imageBackground4?.toggleVisibility(false)

                mainTextView1?.toggleVisibility(true)
                mainTextView2?.toggleVisibility(true)
                mainTextView3?.toggleVisibility(true)
                mainTextView4?.toggleVisibility(false)

                subTextView1?.toggleVisibility(true)
                subTextView2?.toggleVisibility(true)
                subTextView3?.toggleVisibility(true)
                subTextView4?.toggleVisibility(false)

                iconImage1?.toggleVisibility(true)
                iconImage2?.toggleVisibility(true)
                iconImage3?.toggleVisibility(true)
                iconImage4?.toggleVisibility(false)

                svgaImage1?.toggleVisibility(true)
                svgaImage2?.toggleVisibility(true)
                svgaImage3?.toggleVisibility(true)
                svgaImage4?.toggleVisibility(false)
            }

            4 -> {
                imageBackground1?.toggleVisibility(true)
                imageBackground2?.toggleVisibility(true)
                imageBackground3?.toggleVisibility(true)
                imageBackground4?.toggleVisibility(true)

                mainTextView1?.toggleVisibility(true)
                mainTextView2?.toggleVisibility(true)
                mainTextView3?.toggleVisibility(true)
                mainTextView4?.toggleVisibility(true)

                subTextView1?.toggleVisibility(true)
                subTextView2?.toggleVisibility(true)
                subTextView3?.toggleVisibility(true)
                subTextView4?.toggleVisibility(true)

                iconImage1?.toggleVisibility(true)
                iconImage2?.toggleVisibility(true)
                iconImage3?.toggleVisibility(true)
                iconImage4?.toggleVisibility(true)

                svgaImage1?.toggleVisibility(true)
                svgaImage2?.toggleVisibility(true)
                svgaImage3?.toggleVisibility(true)
                svgaImage4?.toggleVisibility(true)

            }

            else -> {
                visibility = View.GONE
            }
        }

        // This loop runs even after the else branch hides the view. For items past the fourth,
        // bindItem finds no views but still records any show event.
        items.iterator().withIndex().forEach { (index, value) ->
            val extraData = if (value.extra.isNullOrEmpty()) {
                null
            } else {
                GsonUtils.fromJson(value.extra, HomeItemBean::class.java)
            }
            bindItem(index, value, extraData)
        }
    }

    /**
     * Only logs the height after normal layout; it is always the fixed 200dp from onMeasure.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        LogUtils.v(logTag, "height=${measuredHeight}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from super, while the height ignores heightMeasureSpec and the
        // background heights that bindItem sets.
        this.setMeasuredDimension(measuredWidth, 200f.dp.toInt())
    }

    /**
     * The span count is ignored, since the layout always has four slots.
     */
    override fun setSpanCount(spanCount: Int) {
    }

    override fun setData(list: ArrayList<HomeTop>?) {
        // A null or empty list returns early, leaving the earlier items and views on screen
        // unchanged.
        if (list.isNullOrEmpty()) {
            return
        }
        items = list
        refreshViews()
    }

    /**
     * The converted value is truncated by toInt, not rounded.
     */
    private fun dpToPx(dp: Float): Int {
        return dp.dp.toInt()
    }

    private fun bindClick(view: View, topItem: HomeTop, extraData: HomeItemBean?) {
        // The listener object gets this item, this view and the extra parsed for this bind, so it
        // sees the same data the slot was drawn from.
        view.setDebouncedClickListener(listener = HomeTopViewV2OnClickClosure(topItem, this, extraData))
    }

    /**
     * Only calls super, and nothing held by this view is released here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
