/*
 * Builds chat UI pieces and adds view and data extension helpers. bind turns a ViewPager2 and
 * TabLayout into a strip of pill-shaped text tabs, and a selection listener restyles them.
 * richText and richTextToString swap user-id digits in message text for nicknames, and richText
 * also makes those names clickable. The top-level extensions show noble level icons and colours
 * and mask hidden users. They also look up a JSON entry by type and copy profile fields into a
 * PropBean.
 */
package com.tencent.qcloud.tim.uikit.modules.message.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.core.UserExt
import org.json.JSONArray
import org.json.JSONObject

object KtxBridge {

    /**
     * Creates one tab label. isSelected picks dark text on the pill background, or grey text with
     * the background cleared by resource 0. The selection listener in bind repeats these two
     * styles, so a change here must be made there too.
     */
    private fun getTextView(pagerV: ViewPager2, s: String, isSelected: Boolean): TextView {
        val textView = TextView(pagerV.context)
        textView.text = s
        textView.maxLines = 1
        if (!isSelected) {
            textView.setTextColor(Color.parseColor("#959BA7"))
            textView.setBackgroundResource(0)
        } else {
            textView.setTextColor(Color.parseColor("#222222"))
            textView.setBackgroundResource(R.drawable.shape_im_card_base_info_text_bg2)
        }
        textView.textSize = 12f
        textView.setPadding(
            ConvertUtils.dp2px(8f),
            ConvertUtils.dp2px(3f),
            ConvertUtils.dp2px(8f),
            ConvertUtils.dp2px(3f)
        )
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.rightMargin = ConvertUtils.dp2px(6f)
        textView.layoutParams = layoutParams
        return textView
    }

    @JvmStatic
    fun bind(dynamicVp: ViewPager2, tabLayout: TabLayout, tabs: List<String>) {
        // tabs[position] is read for every pager page, so tabs needs at least as many entries as
        // the pager adapter has items, or this throws. Only position 0 is styled as selected when
        // the tabs are first built.
        TabLayoutMediator(tabLayout, dynamicVp) { tab, position ->
            tab.customView = getTextView(dynamicVp, tabs[position], position == 0)
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs whose custom view is not a TextView are left untouched.
                val textView: TextView = tab.customView as? TextView ?: return
                // Matching the 12f set in getTextView.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                textView.setTextColor(Color.parseColor("#222222"))
                textView.setBackgroundResource(R.drawable.shape_im_card_base_info_text_bg2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView: TextView = tab.customView as? TextView ?: return
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                textView.setTextColor(Color.parseColor("#959BA7"))
                textView.setBackgroundResource(0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        dynamicVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        // Disable nested scrolling on the pager's internal RecyclerView
        try {
            // Reflection reads ViewPager2's private recyclerView field. If the field is missing or
            // the cast fails, the exception is only printed and nested scrolling stays on.
            val field = ViewPager2::class.java.getDeclaredField("recyclerView")
            field.isAccessible = true
            val recyclerView = field.get(dynamicVp) as RecyclerView
            recyclerView.isNestedScrollingEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When userId is positive, each occurrence of the userId digits becomes nickName and each
     * occurrence of the toUserId digits becomes toNickName. Only the first occurrence of each name
     * is made clickable, through itemOnClick1 or itemOnClick2. Otherwise the content comes back
     * unchanged with no spans.
     */
    fun richText(
        item: MemberRichText,
        itemOnClick1: View.OnClickListener,
        itemOnClick2: View.OnClickListener
    ): SpannableStringBuilder {
        val content = item.content
        return if (item.userId > 0L) {
            val userIdText = item.userId.toString()
            val toUserIdText = item.toUserId.toString()
            var start = -1
            var toStart = -1
            // A toUserId of zero or less is not searched for, so only the sender id is replaced.
            val ids = if (item.toUserId > 0) listOf(userIdText, toUserIdText) else listOf(userIdText)
            // Both ids are replaced in one pass over the original content, longer id first, and
            // start and toStart are recorded as positions in result.
            val result = StringBuilder()
            var last = 0
            // Longest id first matters because regex alternation takes the first alternative that
            // matches. For example, with content "12 sent 123", userId 12 and toUserId 123, the
            // pattern is "123|12". Position 0 matches "12" and becomes nickName, and position 8
            // matches "123" and becomes toNickName. With "12|123", the 123 would match as "12"
            // followed by a leftover "3".
            Regex(ids.sortedByDescending { it.length }.joinToString("|") { Regex.escape(it) })
                .findAll(content).forEach { m ->
                    result.append(content, last, m.range.first)
                    if (m.value == userIdText) {
                        // Only the first occurrence sets start, so later repeats of the name get
                        // no span.
                        if (start < 0) start = result.length
                        result.append(item.nickName)
                    } else {
                        if (toStart < 0) toStart = result.length
                        result.append(item.toNickName)
                    }
                    // range.last is inclusive, so the copy of the following plain text resumes one
                    // character after it.
                    last = m.range.last + 1
                }
            result.append(content, last, content.length)
            if (item.toUserId > 0) {
                LogUtils.e("toStart:$toStart")
            }
            val spannableStringBuilder = SpannableStringBuilder(result)
            if (start >= 0) {
                val userLinkColor = Color.parseColor("#487BFF")


                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // join the span. Clicks reach onClick only if the showing TextView has a movement
                // method such as LinkMovementMethod.
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    // Replaces ClickableSpan's default link look with a blue colour and no
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = userLinkColor
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        itemOnClick1.onClick(widget)
                    }
                }, start, start + item.nickName.length, 33)
            }
            if (toStart >= 0) {
                val userLinkColor = Color.parseColor("#487BFF")


                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = userLinkColor
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        itemOnClick2.onClick(widget)
                    }
                }, toStart, toStart + item.toNickName.length, 33)
            }
            spannableStringBuilder
        } else {
            SpannableStringBuilder(item.content)
        }
    }

    /**
     * Does the same one-pass nickname swap as richText but returns plain text. Unlike richText, it
     * does not check that userId is positive, so the userId digits are replaced whatever their
     * value.
     */
    fun richTextToString(item: MemberRichText): String {
        val content = item.content
        val userIdText = item.userId.toString()
        val ids = if (item.toUserId > 0) listOf(userIdText, item.toUserId.toString()) else listOf(userIdText)
        // Both ids are replaced in one pass over the original content, longer id first.
        return Regex(ids.sortedByDescending { it.length }.joinToString("|") { Regex.escape(it) })
            .replace(content) { if (it.value == userIdText) item.nickName else item.toNickName }
    }
}

/**
 * Avatar returned by anonymousOrNomarlAvatar when the user hides themself.
 */
private const val ANONYMOUS_URL = "https://cdn.example/common/anonymous_head_img.png"

/**
 * 绑定绅士icon
 */
fun TextView.bindNobleIcon(positionLevel: Int) {
    // The icon goes in the end (right) drawable slot. Level 0 clears all four compound drawables,
    // and any level above 7 or below 0 falls to the else branch and shows the emperor icon.
    when (positionLevel) {
        0 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        1 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_knight, 0)
        2 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_baron, 0)
        3 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_viscount, 0)
        4 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_earl, 0)
        5 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_marquis, 0)
        6 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_duke, 0)
        7 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_king, 0)
        else -> setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.zentetec_noble_icon_emperor,
            0
        )
    }
}

/**
 * 绑定绅士等级文字颜色
 */
fun TextView.bindNobleTextColor(positionLevel: Int, colorPrimaryText: Int = Color.BLACK) {
    // Levels 7 and above use a colour resource resolved through the application context. Lower
    // levels use colorPrimaryText, which defaults to black.
    if (positionLevel >= 7) {
        setTextColor(
            ContextCompat.getColor(
                BaseApplication.loadModuleProxyOf(),
                R.color.noble_king_color
            )
        )
    } else {
        setTextColor(colorPrimaryText)
    }
}

/**
 * 绑定神秘人
 */
fun TextView.bindMysteriousMan(hideMyself: Boolean, colorPrimaryText: Int = Color.BLACK) {
    // This overrides whatever bindNobleIcon and bindNobleTextColor set, so it must run after them;
    // called first, they would undo the masking.
    if (!hideMyself) {
        return
    }
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    setTextColor(colorPrimaryText)
    text = "神秘人"
}

/**
 * Always masks the view; this is the same as passing hideMyself as true.
 */
fun TextView.bindMysteriousMan(colorPrimaryText: Int = Color.BLACK) =
    bindMysteriousMan(true, colorPrimaryText)


fun android.widget.ImageView.bindNobleIcon(positionLevel: Int) {
    // Visibility is reset first so that a view hidden for level 0 shows again when it is rebound
    // with another level. Level 0 hides the view without changing its image.
    visibility = View.VISIBLE
    when (positionLevel) {
        0 -> visibility = View.GONE
        1 -> setImageResource(R.mipmap.zentetec_noble_icon_knight)
        2 -> setImageResource(R.mipmap.zentetec_noble_icon_baron)
        3 -> setImageResource(R.mipmap.zentetec_noble_icon_viscount)
        4 -> setImageResource(R.mipmap.zentetec_noble_icon_earl)
        5 -> setImageResource(R.mipmap.zentetec_noble_icon_marquis)
        6 -> setImageResource(R.mipmap.zentetec_noble_icon_duke)
        7 -> setImageResource(R.mipmap.zentetec_noble_icon_king)
        else -> setImageResource(R.mipmap.zentetec_noble_icon_emperor)
    }
}

/**
 * Behaves the same as the TextView version. Kotlin picks this overload for AppCompatTextView
 * receivers because it is more specific.
 */
fun AppCompatTextView.bindNobleTextColor(positionLevel: Int, colorPrimaryText: Int = Color.BLACK) {
    if (positionLevel >= 7) {
        setTextColor(
            ContextCompat.getColor(
                BaseApplication.loadModuleProxyOf(),
                R.color.noble_king_color
            )
        )
    } else {
        setTextColor(colorPrimaryText)
    }
}

/**
 * 处理后的头像
 */
fun String.anonymousOrNomarlAvatar(hideMyself: Boolean): String {
    // Returns the receiver unchanged unless the user hides themself.
    if (!hideMyself) {
        return this
    } else {
        return ANONYMOUS_URL
    }
}

/**
 * Scans in order and returns the first object whose "type" integer equals type, or null if none
 * does. getJSONObject and getInt throw JSONException when an element is not an object or has no
 * integer "type".
 */
fun JSONArray.findTypeJO(type: Int): JSONObject? {
    for(i in 0 until this.length()){
        val item = getJSONObject(i)
        if(type == item.getInt("type")){
            return item
        }
    }
    return null
}

/**
 * Copies profile fields into a new PropBean; fields not set here keep PropBean's defaults.
 */
fun CloudCustomDataBean.toPropBean(): PropBean {
    return PropBean().also {
        it.age = this.age
        it.gender = this.gender
        it.richLevel = this.richLevel
        it.positionLevel = this.positionLevel
        it.crystalLevel = this.crystalLevel
        it.charmLevel = this.charmLevel
        it.fullCardLevel = this.fullCardLevel
        it.hideLevel = this.hideLevel
        it.decorateResources = this.decorateResources
        it.newFamilyMemberMark = this.newFamilyMemberMark
        it.hideMyself = this.hideMyself
        it.city = this.city
        it.familyId = this.familyId
        it.familyName = this.familyName

    }
}

/**
 * Copies fewer fields than the CloudCustomDataBean version: newFamilyMemberMark, city, familyId
 * and familyName are left at PropBean's defaults.
 */
fun UserExt.toPropBean(): PropBean {
    return PropBean().also {
        it.age = this.age
        it.gender = this.gender
        it.richLevel = this.richLevel
        it.positionLevel = this.positionLevel
        it.crystalLevel = this.crystalLevel
        it.hideLevel = this.hideLevel
        it.charmLevel = this.charmLevel
        it.fullCardLevel = this.fullCardLevel
        it.decorateResources = this.decorateResources
        it.hideMyself = this.hideMyself
    }
}
