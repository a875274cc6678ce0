/*
 * Renders the home top entries in two layouts: a styled shortcut card for most entries and a
 * FateView panel for the entry keyed "video_match". ItemTypeDelegate chooses the view type from
 * each item's key, the init block maps types 0 and 1 to layouts, and convert branches on
 * holder.itemViewType. For shortcut cards, style comes from the item's extra JSON parsed into
 * HomeItemBean, which drives the icon size through applyIconSize, text colours and sizes, and
 * whether the icon is loaded as SVGA or as an image.
 */
package com.zy.gamapp.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.zy.gamapp.R
import com.zy.gamapp.model.HomeItemBean
import com.zy.gamapp.model.HomeTop
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamapp.widgets.FateView
import com.zy.gamlib.base.ktx.toggleVisibility
import com.zy.gamlib.base.utils.SvgaUtils
import com.zy.gamlib.base.view.getOrCreateLifecycleOwner
import com.zy.gamapp.base.dpToPx

class HomeTopAdapter : BaseDelegateMultiAdapter<HomeTop, BaseViewHolder>() {

    init {
        // 设置布局
        setMultiTypeDelegate(ItemTypeDelegate())
        // Type 0 uses item_main_top and type 1 item_main_fate_top; these numbers must match
        // ItemTypeDelegate and the branches in convert.
        getMultiTypeDelegate()?.addItemType(0, R.layout.item_main_top)?.addItemType(1, R.layout.item_main_fate_top)
    }



    override fun convert(holder: BaseViewHolder, item: HomeTop) {
        val currentViewType = holder.itemViewType
        when (currentViewType) {
            0 -> {
                //图标背景
                ImageLoader2.loadRoundedCornersSimple(
                    context,
                    item.backImg,
                    holder.getView(R.id.ivBackground),
                    15
                )

                // 获取图标视图
                val iconSvga = holder.getView<com.opensource.svgaplayer.SVGAImageView>(R.id.iconSvga)
                val ivIcon = holder.getView<ImageView>(R.id.ivIcon)

                //json字段解析拿到图标的高度、宽度、颜色、大小
                if (item.extra.isNullOrEmpty().not()) {
                    // All styling and the icon load depend on a non-empty extra that parses to a
                    // non-null bean; otherwise none of it runs, and a recycled card keeps the
                    // previous entry's icon, colours and sizes.
                    val beani = GsonUtils.fromJson(item.extra, HomeItemBean::class.java)
                    beani?.let { bean ->

                        //图标样式 尺寸
                        applyIconSize(ivIcon, iconSvga, bean)

                        //解析颜色值
                        if (!bean.mainColor.isNullOrBlank()) {
                            // A malformed string falls back to the default colour.
                            holder.setTextColor(
                                R.id.tvMainText,
                                runCatching { Color.parseColor(bean.mainColor) }.getOrDefault(Color.parseColor("#FFFFFF"))
                            )
                        } else {
                            // No colour given means white main text.
                            holder.setTextColor(
                                R.id.tvMainText,
                                Color.parseColor("#FFFFFF")
                            )
                        }

                        //解析字体大小
                        if (bean.mainTextSize != null && bean.mainTextSize > 0f) {
                            // Only positive sizes are used; TextView.textSize is in sp, so 14
                            // gives 14sp, and zero, negative or missing sizes give 12sp.
                            holder.getView<TextView>(R.id.tvMainText).textSize = bean.mainTextSize.toFloat()
                        } else {
                            holder.getView<TextView>(R.id.tvMainText).textSize = 12f
                        }

                        //解析颜色
                        if (!bean.subColor.isNullOrBlank()) {
                            // The sub text default is white with CC alpha, about 80% opaque, used
                            // both when subColor is blank and when it fails to parse.
                            holder.setTextColor(
                                R.id.tvSubText,
                                runCatching { Color.parseColor(bean.subColor) }.getOrDefault(Color.parseColor("#CCFFFFFF"))
                            )
                        } else {
                            holder.setTextColor(
                                R.id.tvSubText,
                                Color.parseColor("#CCFFFFFF")
                            )
                        }

                        //解析字体大小
                        if (bean.subTextSize != null && bean.subTextSize > 0f) {
                            // Same rule as the main text, with 9sp as the fallback.
                            holder.getView<TextView>(R.id.tvSubText).textSize = bean.subTextSize.toFloat()
                        } else {
                            holder.getView<TextView>(R.id.tvSubText).textSize = 9f
                        }

                        // 加载图标
                        if (item.icon!=null&&item.icon.toString().endsWith("svga")) {
                            // Icon URLs ending in "svga" are played as SVGA animation; anything
                            // else, including a null icon, goes to the image loader.
                            SvgaUtils.playSvgaUrlScaled(
                                item.icon.toString(),
                                iconSvga
                            )
                        } else {
                            GlideKtxUtils.loadImageFromView(holder.itemView,item.icon, ivIcon)
                        }
                    }
                }

                // 设置文本
                holder.setText(R.id.tvMainText, item.name)
                // Texts are set after the styling, and also when extra is empty.
                holder.setText(R.id.tvSubText, item.dsp)
            }
            1 -> {
                // A null fateData leaves the view unbound, keeping whatever it showed before.
                val fateView = holder.getView<FateView>(R.id.fateView)
                item.fateData?.let { fateData ->
                    fateView.bindData(getOrCreateLifecycleOwner(fateView), fateData)
                }


            }
        }


    }


    /**
     * Shows both the image and SVGA views at the same size when both dimensions are positive,
     * otherwise hides both; a null bean changes nothing. Example: iconWidth 24 with iconHeight 0
     * hides both. Sizes go through dpToPx and are truncated to Int.
     */
    fun applyIconSize(iconView: ImageView, svgaView: SVGAImageView, bean: HomeItemBean?) {
        bean?.let {
            if (it.iconWidth > 0 && it.iconHeight > 0) {
                toggleVisibility(iconView, true)
                toggleVisibility(svgaView, true)
                val widthPx = it.iconWidth.dpToPx().toInt()
                val heightPx = it.iconHeight.dpToPx().toInt()

                // Null layoutParams skip the size change; requestLayout makes the new size take
                // effect.
                iconView.layoutParams?.height = heightPx
                iconView.layoutParams?.width = widthPx
                iconView.requestLayout()
                svgaView.layoutParams?.height = heightPx
                svgaView.layoutParams?.width = widthPx
                svgaView.requestLayout()
            } else {
                toggleVisibility(iconView, false)
                toggleVisibility(svgaView, false)
            }
        }
    }

    class ItemTypeDelegate : BaseMultiTypeDelegate<HomeTop>() {

        /**
         * Only an exact key match gives type 1; any other key, including null, gives 0.
         */
        override fun getItemType(data: List<HomeTop>, position: Int): Int = when {
            data[position].key == "video_match" -> 1
            else -> 0
        }


    }
}
