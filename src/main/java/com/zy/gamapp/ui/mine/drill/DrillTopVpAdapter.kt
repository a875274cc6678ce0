/*
 * Binds one pager page per drill level, where level is position plus one (levels 1 to 7). Each
 * page gets a card background, name and level images, and a medal in svgView that stays static for
 * levels 1 and 2 and has an SVGA url handed to SvgaUtils for levels 3 to 7. The status area comes
 * from the item's state, its userLevel and the page level. setList stores the data,
 * onBindViewHolder picks one layout branch, bindLevelLayout places the grading-point marker on the
 * progress bar, and onViewRecycled stops the animation before a holder is reused.
 */
package com.zy.gamapp.ui.mine.drill

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.expandTouchArea
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamlib.base.utils.SvgaUtils

/**
 * 钻级Adapter
 */
class DrillTopVpAdapter : RecyclerView.Adapter<DrillTopVpAdapter.PagerViewHolder>() {
    /**
     * setList replaces this list as a whole, and getItemCount and onBindViewHolder read it. Its
     * size decides how many pages exist, and each entry is read at the same position that indexes
     * the resource arrays below.
     */
    private var items: List<DrillTopVpData> = mutableListOf()
    /**
     * Card backgrounds for levelIcon, one per level, indexed by position. Like the other drawable
     * arrays here it has seven entries, so binding position 7 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    private val cardBgRes = arrayOf(
        R.drawable.zentetec_drill_card_bg_1,
        R.drawable.zentetec_drill_card_bg_2,
        R.drawable.zentetec_drill_card_bg_3,
        R.drawable.zentetec_drill_card_bg_4,
        R.drawable.zentetec_drill_card_bg_5,
        R.drawable.zentetec_drill_card_bg_6,
        R.drawable.zentetec_drill_card_bg_7
    )

    /**
     * Name images for nameIcon, indexed by position.
     */
    private val nameRes = arrayOf(
        R.drawable.zentetec_drill_name_1,
        R.drawable.zentetec_drill_name_2,
        R.drawable.zentetec_drill_name_3,
        R.drawable.zentetec_drill_name_4,
        R.drawable.zentetec_drill_name_5,
        R.drawable.zentetec_drill_name_6,
        R.drawable.zentetec_drill_name_7
    )
    /**
     * Level images for levelBadge, indexed by position.
     */
    private val levelRes = arrayOf(
        R.drawable.zentetec_drill_level_1,
        R.drawable.zentetec_drill_level_2,
        R.drawable.zentetec_drill_level_3,
        R.drawable.zentetec_drill_level_4,
        R.drawable.zentetec_drill_level_5,
        R.drawable.zentetec_drill_level_6,
        R.drawable.zentetec_drill_level_7
    )
    /**
     * Badge for topLevelStatus when the item's state is neither 0 nor 1.
     */
    private val notUnlockRes = arrayOf(
        R.drawable.zentetec_drill_not_unlock_1,
        R.drawable.zentetec_drill_not_unlock_2,
        R.drawable.zentetec_drill_not_unlock_3,
        R.drawable.zentetec_drill_not_unlock_4,
        R.drawable.zentetec_drill_not_unlock_5,
        R.drawable.zentetec_drill_not_unlock_6,
        R.drawable.zentetec_drill_not_unlock_7
    )
    /**
     * Badge for topLevelStatus on pages laid out as not yet reached: state 1 levels above
     * userLevel + 1, and state 0 pages other than the level 1 start case.
     */
    private val notGetRes = arrayOf(
        R.drawable.zentetec_drill_not_get_1,
        R.drawable.zentetec_drill_not_get_2,
        R.drawable.zentetec_drill_not_get_3,
        R.drawable.zentetec_drill_not_get_4,
        R.drawable.zentetec_drill_not_get_5,
        R.drawable.zentetec_drill_not_get_6,
        R.drawable.zentetec_drill_not_get_7
    )
    /**
     * Badge for topLevelStatus on the level being worked toward: userLevel + 1 in state 1, or
     * level 1 with userLevel 0 in state 0.
     */
    private val challengeRes = arrayOf(
        R.drawable.zentetec_drill_challenge_1,
        R.drawable.zentetec_drill_challenge_2,
        R.drawable.zentetec_drill_challenge_3,
        R.drawable.zentetec_drill_challenge_4,
        R.drawable.zentetec_drill_challenge_5,
        R.drawable.zentetec_drill_challenge_6,
        R.drawable.zentetec_drill_challenge_7
    )
    /**
     * Badge for topLevelStatus on the user's current level in state 1.
     */
    private val currentLevelRes = arrayOf(
        R.drawable.zentetec_drill_current_level_1,
        R.drawable.zentetec_drill_current_level_2,
        R.drawable.zentetec_drill_current_level_3,
        R.drawable.zentetec_drill_current_level_4,
        R.drawable.zentetec_drill_current_level_5,
        R.drawable.zentetec_drill_current_level_6,
        R.drawable.zentetec_drill_current_level_7
    )

    /**
     * Has only five entries, for levels 3 to 7, so the index is level minus 3. For example, level
     * 5 (position 4) plays entry 2.
     */
    private val svgaUrls = arrayOf(
        "https://cdn.example/privilege/crystal/medalSvga/drill_level_3.svga",
        "https://cdn.example/privilege/crystal/medalSvga/drill_level_4.svga",
        "https://cdn.example/privilege/crystal/medalSvga/drill_level_5.svga",
        "https://cdn.example/privilege/crystal/medalSvga/drill_level_6.svga",
        "https://cdn.example/privilege/crystal/medalSvga/drill_level_7.svga"
    )

    /**
     * Static medal for svgView on every level. On levels 3 to 7 it is also the image set just
     * before the SVGA url is played.
     */
    private val medalLevelRes = arrayOf(
        R.drawable.zentetec_drill_medal_level_1,
        R.drawable.zentetec_drill_medal_level_2,
        R.drawable.zentetec_drill_medal_level_3,
        R.drawable.zentetec_drill_medal_level_4,
        R.drawable.zentetec_drill_medal_level_5,
        R.drawable.zentetec_drill_medal_level_6,
        R.drawable.zentetec_drill_medal_level_7
    )

    /**
     * 创建Adapter中的项
     * @param parent ViewGroup 父级ViewGroup
     * @param viewType Int
     * @return PagerViewHolder ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // so the layout params in the XML are resolved against it.
        val view = inflater.inflate(R.layout.item_drill_top_view, parent, false)

        // Child views are looked up once in PagerViewHolder; binding afterwards only changes their
        // content and visibility.
        val holder = PagerViewHolder(view)
        //扩大帮助图标的点击区域
        holder.questionIcon.expandTouchArea(dpToPixels(10))
        holder.questionIcon.setOnDebouncedClickListener { }
        return holder
    }

    /**
     * 绑定Adapter中的项
     * @param holder PagerViewHolder ViewHolder
     * @param position Int 角标
     */
    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // Pages map one to one to levels: position 0 is level 1, and position 6 is level 7.
        val level = position + 1
        if(level == 1 || level == 2) {
            holder.svgView.setImageResource(medalLevelRes[position])
        } else {
            // The static medal is set on every level first. For 3 to 7 the same view is then
            // handed to SvgaUtils.playSvgaUrl, and onViewRecycled stops and clears it.
            holder.svgView.setImageResource(medalLevelRes[position])
            when(level) {
                3 -> {
                    SvgaUtils.playSvgaUrl(
                        svgaUrls[0],
                        holder.svgView
                    )
                }
                4 -> {
                    SvgaUtils.playSvgaUrl(
                        svgaUrls[1],
                        holder.svgView
                    )
                }
                5 -> {
                    SvgaUtils.playSvgaUrl(
                        svgaUrls[2],
                        holder.svgView
                    )
                }
                6 -> {
                    SvgaUtils.playSvgaUrl(
                        svgaUrls[3],
                        holder.svgView
                    )
                }
                7 -> {
                    SvgaUtils.playSvgaUrl(
                        svgaUrls[4],
                        holder.svgView
                    )
                }
            }
        }
        // These three images depend only on position, so they are set the same way whatever the
        // item's state.
        holder.levelIcon.setImageResource(cardBgRes[position])
        holder.nameIcon.setImageResource(nameRes[position])
        holder.levelBadge.setImageResource(levelRes[position])
        // Positions come from getItemCount, which returns items.size, so this lookup matches the
        // list that was current when the adapter last laid out.
        val item = items[position]
        // State 1 splits into four cases by comparing the page level with userLevel: above the
        // next level, the next level, the current level, and below it. Together the four
        // conditions cover every integer, so one of them always runs. Each branch sets the
        // visibility of the views it toggles itself, because a recycled holder keeps whatever the
        // previous binding left.
        if (item.state == 1) {
            // This branch covers levels more than one above userLevel. It shows the not-get badge,
            // the cannot-check text and the exp line, with no bar or level labels. For example,
            // with userLevel 2, pages 4 to 7 take this path.
            if (level > item.userLevel + 1) {
                //将marginTop改为dp3
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The margin is reassigned on every bind because the same holder can move
                    // between pages that use 3dp and 12dp.
                    topMargin = dpToPixels(3)
                }.let { holder.nameIcon.layoutParams = it }

                holder.tvRemainTime.setVisible()
                holder.tvRemainTime.text = String.format("剩余升级时间：%d天", item.expireDay)
                holder.questionIcon.setVisible()
                holder.distanceTips.setVisible()
                // The prefix 当前晶钻值 is five characters, so the exp digits start at index 5. With
                // exp 120 the colored span covers [5, 8).
                val text = String.format("当前晶钻值%d", item.exp)
                val spanText = SpannableString(text)
                // The color string comes from DrillResUtils.colorLevel at the same position.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                // The remaining-time text, help icon and exp line stay visible here, while the
                // progress area below is hidden.
                holder.topLevelStatus.setVisible()
                holder.topLevelStatus.setImageResource(notGetRes[position])
                holder.cannotCheck.setVisible()

                holder.progressBar.setGone()
                holder.notDrillTips.setGone()
                holder.gradingPointIcon.setGone()
                holder.gradingPointText.setGone()
                holder.currentLevelText.setGone()
                holder.nextLevelText.setGone()
            } else if (level == item.userLevel + 1) {
                //将marginTop改为dp3
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = dpToPixels(3)
                }.let { holder.nameIcon.layoutParams = it }

                // Next level (userLevel + 1): shows the challenge badge, the remaining time,
                // progress from exp toward nextExp, the grading-point marker and the level labels.
                holder.cannotCheck.setGone()
                holder.notDrillTips.setGone()
                holder.tvRemainTime.setVisible()
                holder.tvRemainTime.text = String.format("剩余升级时间：%d天", item.expireDay)
                holder.questionIcon.setVisible()

                holder.distanceTips.setVisible()
                // Both numbers are colored. With exp 120 and nextExpDistance 80, the first span is
                // [5, 8). The second span starts after the five characters ，升级还差 at 13 and ends at
                // 15.
                val text = String.format("当前晶钻值%d，升级还差%d", item.exp, item.nextExpDistance)
                val spanText = SpannableString(text)
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val fcsWhite1 = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite1),
                    (5 + item.exp.toString().length) + 5,
                    (((5 + item.exp.toString().length) + 5) + item.nextExpDistance.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                holder.progressBar.setVisible()
                // The bar drawable is chosen per position from DrillResUtils.progressLevel, so it
                // matches the level color used for the spans.
                holder.progressBar.progressDrawable = holder.itemView.context.getDrawable(DrillResUtils.progressLevel[position])
                // max is set before progress so the new value is not clamped against the max left
                // by a previous binding. ProgressBar clamps progress to max, so exp above nextExp
                // shows a full bar.
                holder.progressBar.max = item.nextExp
                holder.progressBar.progress = item.exp
                // Runs after the bar is set up and uses the same exp and nextExp; it decides
                // whether the marker and its text appear.
                bindLevelLayout(item, holder, level)

                // The labels run from the previous level to this one: for example, level 3 shows
                // lv2 and lv3.
                holder.currentLevelText.text = "lv${level-1}"
                holder.nextLevelText.text = "lv$level"
                holder.currentLevelText.setVisible()
                holder.nextLevelText.setVisible()

                holder.topLevelStatus.setVisible()
                holder.topLevelStatus.setImageResource(challengeRes[position])

            } else if (level == item.userLevel) {
                //将marginTop改为dp3
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = dpToPixels(3)
                }.let { holder.nameIcon.layoutParams = it }
                // Current level: the remaining-time text switches to the retain wording on
                // DrillActivity.maxLevel. The bar measures exp against retainExp instead of
                // nextExp.
                holder.cannotCheck.setGone()
                holder.notDrillTips.setGone()
                holder.tvRemainTime.setVisible()
                if (level == DrillActivity.maxLevel) {
                    holder.tvRemainTime.text = String.format("剩余保级时间：%d天", item.expireDay)
                } else {
                    holder.tvRemainTime.text = String.format("剩余升级时间：%d天", item.expireDay)
                }

                holder.questionIcon.setVisible()
                holder.distanceTips.setVisible()

                val text = String.format("当前晶钻值%d", item.exp)
                val spanText = SpannableString(text)
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                holder.progressBar.setVisible()
                holder.progressBar.progressDrawable = holder.itemView.context.getDrawable(DrillResUtils.progressLevel[position])
                // Once exp reaches retainExp, the bar is pinned full with max 100. Otherwise it is
                // proportional: for example, retainExp 500 and exp 200 fill 40 percent.
                if (item.exp >= item.retainExp) {
                    holder.progressBar.max = 100
                    holder.progressBar.progress = 100
                } else {
                    holder.progressBar.max = item.retainExp
                    holder.progressBar.progress = item.exp
                }

                holder.gradingPointIcon.setGone()
                holder.gradingPointText.setGone()
                // Here the labels describe the retain range: 0 at the start, and at the end either
                // the retained message or the retainExp target.
                holder.currentLevelText.text = "0"
                if (item.exp >= item.retainExp) {
                    holder.nextLevelText.text = "已保级，可延续特权"
                } else {
                    holder.nextLevelText.text = "保级值：${item.retainExp}"
                }
                holder.currentLevelText.setVisible()
                holder.nextLevelText.setVisible()

                holder.topLevelStatus.setVisible()
                holder.topLevelStatus.setImageResource(currentLevelRes[position])
            } else if (level < item.userLevel) {
                //将marginTop改为dp12
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Passed levels (below userLevel) use the larger 12dp margin and show only the
                    // exp line and the help icon. The badge, bar, marker, remaining time and
                    // labels are all hidden.
                    topMargin = dpToPixels(12)
                }.let { holder.nameIcon.layoutParams = it }
                holder.cannotCheck.setGone()

                holder.questionIcon.setVisible()
                holder.distanceTips.setVisible()

                val text = String.format("当前晶钻值%d", item.exp)
                val spanText = SpannableString(text)
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                holder.topLevelStatus.setGone()
                holder.gradingPointIcon.setGone()
                holder.gradingPointText.setGone()
                holder.progressBar.setGone()
                holder.tvRemainTime.setGone()
                holder.notDrillTips.setGone()
                holder.currentLevelText.setGone()
                holder.nextLevelText.setGone()
            }
        } else if (item.state == 0) {
            if (level == 1 && item.userLevel == 0) {
                //将marginTop改为dp3
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = dpToPixels(3)
                }.let { holder.nameIcon.layoutParams = it }
                holder.cannotCheck.setGone()
                holder.notDrillTips.setGone()
                holder.questionIcon.setVisible()
                holder.distanceTips.setVisible()

                val text =
                    String.format("当前晶钻值%d，升级还差%d", item.exp, item.nextExpDistance)
                val spanText = SpannableString(text)
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val fcsWhite1 = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite1),
                    (5 + item.exp.toString().length) + 5,
                    (((5 + item.exp.toString().length) + 5) + item.nextExpDistance.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                holder.progressBar.setVisible()
                holder.progressBar.progressDrawable = holder.itemView.context.getDrawable(DrillResUtils.progressLevel[position])
                holder.progressBar.max = item.nextExp
                holder.progressBar.progress = item.exp
                // Level 1 always hides the marker inside bindLevelLayout, so this call only resets
                // those two views.
                bindLevelLayout(item, holder, level)

                holder.currentLevelText.text = "lv${level-1}"
                holder.nextLevelText.text = "lv$level"
                holder.currentLevelText.setVisible()
                holder.nextLevelText.setVisible()

                holder.topLevelStatus.setVisible()
                holder.topLevelStatus.setImageResource(challengeRes[position])

                holder.tvRemainTime.setVisible()
                // With exp 0 the countdown is replaced by a hint text; any positive exp shows
                // expireDay in days.
                if (item.exp > 0) {
                    holder.tvRemainTime.text = String.format("剩余升级时间：%d天", item.expireDay)
                } else {
                    holder.tvRemainTime.text = "在家族、直播互动，送礼立得晶钻值"
                }
            } else {
                //将marginTop改为dp3
                (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // This matches the state 1 layout for levels above the next one. The only
                    // difference is the same exp-dependent remaining-time text used in the level 1
                    // case.
                    topMargin = dpToPixels(3)
                }.let { holder.nameIcon.layoutParams = it }
                holder.tvRemainTime.setVisible()
                if (item.exp > 0) {
                    holder.tvRemainTime.text = String.format("剩余升级时间：%d天", item.expireDay)
                } else {
                    holder.tvRemainTime.text = "在家族、直播互动，送礼立得晶钻值"
                }

                holder.questionIcon.setVisible()
                holder.distanceTips.setVisible()

                val text = String.format("当前晶钻值%d", item.exp)
                val spanText = SpannableString(text)
                val fcsWhite = Color.parseColor(DrillResUtils.colorLevel[position])
                spanText.setSpan(
                    ForegroundColorSpan(fcsWhite),
                    5,
                    (5 + item.exp.toString().length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.distanceTips.text = spanText

                holder.topLevelStatus.setVisible()
                holder.topLevelStatus.setImageResource(notGetRes[position])
                holder.cannotCheck.setVisible()

                holder.progressBar.setGone()
                holder.notDrillTips.setGone()
                holder.gradingPointIcon.setGone()
                holder.gradingPointText.setGone()
                holder.currentLevelText.setGone()
                holder.nextLevelText.setGone()
            }
        } else {
            //将marginTop改为dp12
            (holder.nameIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Any state other than 0 or 1: shows the not-unlocked badge and tip with the 12dp
                // margin, and hides every number, bar and help view.
                topMargin = dpToPixels(12)
            }.let { holder.nameIcon.layoutParams = it }
            holder.cannotCheck.setGone()

            holder.notDrillTips.setVisible()
            holder.topLevelStatus.setVisible()
            holder.topLevelStatus.setImageResource(notUnlockRes[position])

            holder.tvRemainTime.setGone()
            holder.questionIcon.setGone()
            holder.distanceTips.setGone()
            holder.gradingPointIcon.setGone()
            holder.gradingPointText.setGone()
            holder.progressBar.setGone()
            holder.currentLevelText.setGone()
            holder.nextLevelText.setGone()
        }
    }

    /**
     * Places the grading-point marker at previousExp along the bar on a next-level page. Levels 1
     * and 4 never show it, and nextExp 0 also hides it, which keeps the division below from
     * running with a zero divisor. The marker text stays visible only while exp is below
     * previousExp.
     */
    fun bindLevelLayout(
        item: DrillTopVpData,
        holder: PagerViewHolder,
        level: Int
    ) {
        when(level) {
            1, 4 -> {
                holder.gradingPointIcon.setGone()
                holder.gradingPointText.setGone()
            }
            else -> {
                if (item.nextExp == 0) {
                    holder.gradingPointIcon.setGone()
                    holder.gradingPointText.setGone()
                } else {
                    holder.gradingPointIcon.setVisible()
                    when {
                        item.exp >= item.previousExp -> {
                            holder.gradingPointText.setGone()
                        }
                        else -> {
                            holder.gradingPointText.setVisible()
                        }
                    }
                    // Marker offset in pixels: previousExp as a share of nextExp, spread over
                    // 188dp, in integer math. At density 2, previousExp 300 and nextExp 1000 give
                    // 300 * 376 / 1000 = 112 px. The product is computed as an Int, so it wraps
                    // for very large previousExp values.
                    val precent = item.previousExp * dpToPixels(188) / item.nextExp
                    (holder.gradingPointIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = precent
                    }.also {
                        holder.gradingPointIcon.layoutParams = it
                    }
                    when {
                        // Below 25dp (50 px at density 2), the text is anchored after
                        // currentLevelText with a 2dp margin; otherwise it is anchored to the
                        // marker end with -19dp. The 112 px example takes the second path. The
                        // cast requires gradingPointText to sit directly in a ConstraintLayout.
                        precent < dpToPixels(25) -> {
                            (holder.gradingPointText.layoutParams as ConstraintLayout.LayoutParams).apply {
                                startToEnd = holder.currentLevelText.id
                                marginStart = dpToPixels(2)
                            }.also {
                                holder.gradingPointText.layoutParams = it
                            }
                        }
                        else -> {
                            (holder.gradingPointText.layoutParams as ConstraintLayout.LayoutParams).apply {
                                startToEnd = holder.gradingPointIcon.id
                                marginStart = dpToPixels(-19)
                            }.also {
                                holder.gradingPointText.layoutParams = it
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取总项
     * @return Int 返回集合长度
     */
    override fun getItemCount(): Int = items.size

    /**
     * 从外部更新集合值
     * @param list 外部集合数据
     */
    fun setList(list: List<DrillTopVpData>) {
        // Only swaps the reference; nothing here notifies the adapter, so pages already bound keep
        // their old content until they are rebound.
        items = list
    }

    /**
     * Every child view is found once when the holder is created. If an id is missing from
     * item_drill_top_view, findViewById returns null and the non-null property throws a
     * NullPointerException during construction.
     */
    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelIcon: ImageView = itemView.findViewById(R.id.iv_drill_level)
        val nameIcon: ImageView = itemView.findViewById(R.id.iv_drill_name)
        val levelBadge: ImageView = itemView.findViewById(R.id.iv_level)
        val topLevelStatus: ImageView = itemView.findViewById(R.id.iv_top_level_status)
        val tvRemainTime: TextView = itemView.findViewById(R.id.tv_remain_time1)
        val notDrillTips: TextView = itemView.findViewById(R.id.tv_not_drill_tips)
        val questionIcon: ImageView = itemView.findViewById(R.id.iv_question)
        val distanceTips: TextView = itemView.findViewById(R.id.tv_distance_tips)
        val cannotCheck: TextView = itemView.findViewById(R.id.tv_cannot_check)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar_drill)
        val currentLevelText: TextView = itemView.findViewById(R.id.tv_current_level)
        val nextLevelText: TextView = itemView.findViewById(R.id.tv_next_level)
        val gradingPointIcon: ImageView = itemView.findViewById(R.id.iv_grading_point)
        val gradingPointText: TextView = itemView.findViewById(R.id.tv_grading_point)
        val svgView: SVGAImageView = itemView.findViewById(R.id.svgDrill)
    }

    override fun onViewRecycled(holder: PagerViewHolder) {
        super.onViewRecycled(holder)
        // Stops and clears the SVGA before the holder returns to the pool, so a holder rebound to
        // another level does not keep the previous animation running.
        holder.svgView.stopAnimation()
        holder.svgView.clear()
    }
}
