/*
 * Looks up per-level drawables, hex colors and labels for levels 1 to 7 in parallel arrays, and
 * shows the small level icon in an ImageView. Most arrays hold seven entries read at level minus
 * one, while giftDrillLevelRes holds eight. showDrillSmallIcon sets a bundled drawable for levels
 * 1 to 5 and loads a remote GIF for 6 and 7.
 */
package com.tencent.qcloud.tim.uikit.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.tencent.qcloud.tim.uikit.R

object DrillResUtils {
    /**
     * showDrillSmallIcon checks its range against the literal 7, not this value, so changing this
     * alone does not widen that check.
     */
    val maxLevel = 7
    /**
     * Entries six and seven repeat the level 5 drawable, but showDrillSmallIcon never reads them
     * because those levels load a GIF instead.
     */
    val drillSmallIconArray = intArrayOf(
            R.drawable.zentetec_drill_small_icon_level_1,
            R.drawable.zentetec_drill_small_icon_level_2,
            R.drawable.zentetec_drill_small_icon_level_3,
            R.drawable.zentetec_drill_small_icon_level_4,
            R.drawable.zentetec_drill_small_icon_level_5,
            R.drawable.zentetec_drill_small_icon_level_5,
            R.drawable.zentetec_drill_small_icon_level_5
    )
    val progressLevel = arrayOf(
            R.drawable.shape_drill_progress_bg1,
            R.drawable.shape_drill_progress_bg2,
            R.drawable.shape_drill_progress_bg3,
            R.drawable.shape_drill_progress_bg4,
            R.drawable.shape_drill_progress_bg5,
            R.drawable.shape_drill_progress_bg6,
            R.drawable.shape_drill_progress_bg7
    )
    @DrawableRes
    val bgLight = arrayOf(
            R.drawable.drill_bg_star_1,
            R.drawable.drill_bg_star_2,
            R.drawable.drill_bg_star_3,
            R.drawable.drill_bg_star_4,
            R.drawable.drill_bg_star_5,
            R.drawable.drill_bg_star_6,
            R.drawable.drill_bg_star_7
    )
    val colorLevel = arrayOf(
            "#FF278F",
            "#9BFFA6",
            "#69D7FE",
            "#C59BFF",
            "#FFAE3D",
            "#FF5A5A",
            "#FFDC5F",
    )
    /**
     * The sixth and seventh entries reference the same drawable.
     */
    @DrawableRes
    val titles = arrayOf(
            R.drawable.zentetec_drill_privilege_4,
            R.drawable.zentetec_drill_privilege_5,
            R.drawable.zentetec_drill_privilege_7,
            R.drawable.zentetec_drill_privilege_8,
            R.drawable.zentetec_drill_privilege_9,
            R.drawable.zentetec_drill_privilege_11,
            R.drawable.zentetec_drill_privilege_11
    )
    val giftPrefix = arrayOf("粉钻", "绿钻", "蓝钻", "紫钻", "橙钻", "红钻", "金钻")
    // 礼物頁面鑽石等級文字
    val giftDrillLevelName = arrayOf("lv1温情粉钻", "lv2翠玉绿钻", "lv3酷爱蓝钻", "lv4迷情紫钻", "lv5活力橙钻", "lv6炽热红钻", "lv7荣耀金钻")
    /**
     * Eight entries, named level0 through level7, so a level can index it directly without
     * subtracting one.
     */
    @DrawableRes
    val giftDrillLevelRes = arrayOf(
            R.drawable.zentetec_gift_drill_level0,
            R.drawable.zentetec_gift_drill_level1,
            R.drawable.zentetec_gift_drill_level2,
            R.drawable.zentetec_gift_drill_level3,
            R.drawable.zentetec_gift_drill_level4,
            R.drawable.zentetec_gift_drill_level5,
            R.drawable.zentetec_gift_drill_level6,
            R.drawable.zentetec_gift_drill_level7
    )
/**
    [DrillResUtils.drillSmallIconArray] Use Drawable Resource Icon.
    [DrillResUtils.giftDrillLevelRes] Use Drawable Resource Icon.
    1~5 = zentetec_drill_small_icon_level_[1~5].png
    6~7 = {gif}
    remote {zentetec_drill_small_icon_level_[?].gif}
*/
    fun showDrillSmallIcon(context: Context, imageView: ImageView, level: Int) {
        // Levels outside 1..7, including 0 and negatives, return with the view untouched, so any
        // icon already shown stays.
        if (level < 1 || level > 7) return
        // Glide.clear cancels a GIF request still pending on this view, for example one from an
        // earlier level 6 bind, so it cannot overwrite the static drawable when it finishes.
        if (level in 1..5) {
            // Level 3 reads index 2, which is zentetec_drill_small_icon_level_3.
            Glide.with(context).clear(imageView)
            imageView.setImageResource(drillSmallIconArray[level - 1])
        }else if (level in 6..7) {
            // The level is spliced into the remote file name, so level 6 loads
            // zentetec_drill_small_icon_level_6.gif; into() replaces any earlier Glide request on
            // this view.
            Glide.with(context).asGif().load("https://file-cos.cdn.example/resource/mipmap-xxhdpi/zentetec_drill_small_icon_level_$level.gif").into(imageView)
        }
    }
}
