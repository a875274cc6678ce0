package com.tencent.qcloud.tim.uikit.modules.message.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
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

object KtxBridge {

    /**
     * Builds a single-line 12sp tab label. The selected style is dark text on the bg2 drawable,
     * and the unselected style is grey with no background; the tab listeners reapply the same
     * pair.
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
        // Only position 0 starts out styled as selected. tabs must hold at least as many entries
        // as the pager has pages, or tabs[position] throws.
        TabLayoutMediator(tabLayout, dynamicVp) { tab, position ->
            tab.customView = getTextView(dynamicVp, tabs[position], position == 0)
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a TextView custom view are left untouched.
                val textView: TextView = tab.customView as? TextView ?: return
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, matching the 12f set in getTextView.
                textView.setTextSize(2, 12f)
                textView.setTextColor(Color.parseColor("#222222"))
                textView.setBackgroundResource(R.drawable.shape_im_card_base_info_text_bg2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView: TextView = tab.customView as? TextView ?: return
                textView.setTextSize(2, 12f)
                textView.setTextColor(Color.parseColor("#959BA7"))
                textView.setBackgroundResource(0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        dynamicVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        // Disable nested scrolling on the pager's internal RecyclerView
        try {
            // Reads ViewPager2's private recyclerView field by reflection. If the field is absent
            // or renamed, the exception is only printed and binding still succeeds.
            val field = ViewPager2::class.java.getDeclaredField("recyclerView")
            field.isAccessible = true
            val recyclerView = field.get(dynamicVp) as RecyclerView
            recyclerView.isNestedScrollingEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun richText(
        item: MemberRichText,
        itemOnClick1: View.OnClickListener,
        itemOnClick2: View.OnClickListener
    ): SpannableStringBuilder {
        val content = item.content
        // Without a positive userId the content is returned as plain, unlinked text.
        return if (item.userId > 0L) {
            // Every occurrence of the id is replaced, but only the first occurrence receives a
            // span.
            val userSource = content.replace(item.userId.toString(), item.nickName, false)
            var toStart = -1
            val result =
                if (item.toUserId > 0) {
                    // toStart is looked up after the userId replacement, so it already matches
                    // positions in the final text up to that point.
                    toStart = userSource.indexOf(item.toUserId.toString(), 0, false)
                    val me =
                        userSource.replace(item.toUserId.toString(), item.toNickName, false)
                    LogUtils.e("toStart:$toStart")
                    me
                } else {
                    userSource
                }
            // start is taken from the original content, not from result. It only lines up with the
            // nickname when no earlier text changed length. Example: "5 gave 7 a gift" with userId
            // 5 and nickName "Ann" gives start 0 and a span over "Ann".
            val start = content.indexOf(item.userId.toString(), 0, false)
            val spannableStringBuilder = SpannableStringBuilder(result)
            if (start >= 0) {
                val userLinkColor = Color.parseColor("#487BFF")


                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = userLinkColor
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        itemOnClick1.onClick(widget)
                    }
                }, start, start + item.nickName.length, 33)
            }
            // toStart stays -1 when toUserId is not positive or is not found, and then no second
            // span is added.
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
     * Performs the same substitutions as richText without spans. Unlike richText, it always
     * replaces userId, even when it is zero or negative.
     */
    fun richTextToString(item: MemberRichText): String {
        val content = item.content

        val userSource = content.replace(item.userId.toString(), item.nickName, false)


        return if (item.toUserId > 0) {
            userSource.replace(item.toUserId.toString(), item.toNickName, false)
        } else {
            userSource
        }
    }
}
