/*
 * Binds live-room barrage messages to list rows. Each row's text comes either from a prebuilt
 * spannable or from HTML parsed by HHtml, whose URL spans are swapped for clickable spans that
 * post HtmlModel events on the event bus. The background is then picked by message type, a bgColor
 * string or a nine-patch, and a fansStyle JSON gradient, applied last, overrides it. Child buttons
 * are shown or hidden per type and flag, and their clicks are registered in init. An optional
 * listener receives each row's adapter position when the row attaches to the window.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.model.LiveCoreConstants
import com.tencent.qcloud.tuikit.tuibarrage.R
import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson
import com.tencent.qcloud.tuikit.tuibarrage.model.HtmlModel
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.html.HHtml
import com.tencent.qcloud.tuikit.tuibarrage.widget.html.HtmlGetter
import com.zy.gamlib.base.BaseApplication
import eventbus.EventBusHelper

class TUIBarrageMsgListsAdapter(layoutResId: Int) :
    BaseQuickAdapter<LiveMessageModel, BaseViewHolder>(layoutResId) {
    /**
     * Set and read through the accessor pair below; while it is null, attach events go nowhere.
     */
    private var onItemViewAttachedListener: OnItemViewAttachedListener? = null

    //设置渐变色背景
    private fun gradientDrawable(startColor: String, endColor: String): GradientDrawable {
        // Color.parseColor throws on a malformed color string, so callers must catch it. With
        // RIGHT_LEFT, startColor sits at the right edge and endColor at the left.
        val colors =
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        val gd = GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            colors
        )
        // GradientDrawable takes the radius in pixels, not dp, so the rounding looks different on
        // screens of different density.
        gd.cornerRadius = 13f
        gd.shape = GradientDrawable.RECTANGLE
        return gd
    }

    /**
     * Copies the parsed HTML into a mutable builder and replaces each URLSpan with a ClickableSpan
     * over the same range. The original URLSpan is kept in the closure so that the posted
     * HtmlModel still carries its url.
     */
    private fun setupClickableLinks(
        spanned: Spanned,
        fansImage: ImageSpan?,
        data: LiveMessageDataModel
    ): SpannableStringBuilder {
        val mSpannableStringBuilder = SpannableStringBuilder(spanned)
        // The builder is a copy of spanned, so spanned.length covers its whole text.
        val spans = mSpannableStringBuilder.getSpans(
            0,
            spanned.length,
            URLSpan::class.java
        )
        // getSpans returns an array snapshot, so removing and adding spans inside this loop does
        // not change what is iterated.
        for (clickableSpan in spans) {
            val start = mSpannableStringBuilder.getSpanStart(clickableSpan)
            val end = mSpannableStringBuilder.getSpanEnd(clickableSpan)
            // Removing the URLSpan leaves the new ClickableSpan as the only clickable span on this
            // range, so LinkMovementMethod cannot reach the URLSpan's own handler.
            mSpannableStringBuilder.removeSpan(clickableSpan)
            mSpannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Matching is by substring, so a url holding "type=12" also takes this branch.
                    // Type 1 and type 2 both post the visible link text read at click time.
                    if (clickableSpan.url.contains("type=1")) {
                        EventBusHelper.getDefault().post(
                            HtmlModel(
                                clickableSpan,
                                mSpannableStringBuilder.subSequence(start, end).toString()
                            )
                        )
                    } else {
                        if (clickableSpan.url.contains("type=2")) {
                            EventBusHelper.getDefault().post(
                                HtmlModel(
                                    clickableSpan,
                                    mSpannableStringBuilder.subSequence(start, end).toString()
                                )
                            )
                        } else {
                            // Any other url, including type=3, posts no text.
                            EventBusHelper.getDefault()
                                .post(HtmlModel(clickableSpan, null))
                        }
                    }
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // Type 2 links draw white. Other links whose url is not http or https draw
                    // pale yellow. Network links keep whatever color the paint already carries,
                    // because super.updateDrawState is not called.
                    if (clickableSpan.url.contains("type=2")) {
                        textPaint.color = Color.parseColor("#FFFFFF")
                    } else {
                        if (!URLUtil.isNetworkUrl(clickableSpan.url)) {
                            textPaint.color = Color.parseColor("#FFEBA0")
                        }
                    }
                    textPaint.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 有粉丝名时，用粉丝图片替换type=3的链接
            if (!data.fansName.isNullOrEmpty()) {
                // Setting the same fansImage instance again moves it, since Spannable.setSpan
                // relocates a span that is already attached. Only the last type=3 range keeps the
                // image. That range still keeps its ClickableSpan.
                if (clickableSpan.url.contains("type=3")
                    && fansImage != null
                ) {
                    mSpannableStringBuilder.setSpan(
                        fansImage,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return mSpannableStringBuilder
    }


    /**
     * Clicks on these ids go to BaseQuickAdapter's child click listener, and convert toggles their
     * visibility per item.
     */
    init {
        addChildClickViewIds(
            R.id.tvLightFansGroup,
            R.id.tvGoLiveRoom,
            R.id.commonBtn,
            R.id.inviteOnSeatViewStub
        )
    }

    /**
     * Rows are recycled, so each visibility below is set in both branches to clear state left by
     * an earlier item.
     */
    public override fun convert(holder: BaseViewHolder, item: LiveMessageModel) {
        val tvMsg = holder.getView<TextView>(R.id.message)
        tvMsg.typeface = Typeface.DEFAULT_BOLD
        //去除点击高亮背景色
        tvMsg.highlightColor = 0

        //设置html标签内容
        if (item.htmlContent.isEmpty()) {
            // A prebuilt spannable is shown as it is, without link rewriting.
            holder.setText(R.id.message, item.spannableString)
        } else {
            val spanned = HHtml.fromHtml(tvMsg, item.htmlContent, HtmlGetter(tvMsg), null)
            holder.setText(R.id.message, setupClickableLinks(spanned, item.fansImage, item))
        }
        // Without LinkMovementMethod, ClickableSpans receive no taps. It is set on both text
        // paths.
        tvMsg.movementMethod = LinkMovementMethod.getInstance()

        // Only the first matching branch sets the background. Type 17 reads bgColor, and any other
        // unmatched type uses the nine-patch when msgBgUrl is set.
        if (item.type == LiveMessageDataModel.TYPE_WISH_SUCCESS || item.type == LiveMessageDataModel.TYPE_LIGHT_FANS_GROUP) {      //圆角弹幕背景
            holder.getView<LinearLayout>(R.id.messageLayout)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.tuibarrage_bg_msg_item1))
        } else if (item.type == LiveMessageDataModel.TYPE_POPULARITY) {
            holder.getView<LinearLayout>(R.id.messageLayout)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.tuibarrage_bg_msg_item2))
        } else if (item.type == 17) {
            try {
                val bgColor = item.bgColor
                if (bgColor.isNullOrEmpty()) {
                    holder.getView<LinearLayout>(R.id.messageLayout)
                        .setBackground(ContextCompat.getDrawable(context, R.drawable.tuibarrage_bg_msg_item))
                } else if (bgColor.contains(",")) {
                    // Only the first two parts are used. "#AA0000,#0000AA,#FFFFFF" ignores the
                    // third color. "#AA0000," yields an empty second color, which parseColor
                    // rejects, so the catch applies the default background.
                    val split = bgColor.split(",")
                    val mgd = gradientDrawable(split[0], split[1])
                    holder.getView<LinearLayout>(R.id.messageLayout).background = mgd
                } else {
                    // A single color becomes a flat fill, built as a gradient from that color to
                    // itself.
                    val mgd = gradientDrawable(bgColor, bgColor)
                    holder.getView<LinearLayout>(R.id.messageLayout).background = mgd
                }
            } catch (e: Exception) {
                holder.getView<LinearLayout>(R.id.messageLayout)
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.tuibarrage_bg_msg_item))
            }
        } else { //圆角弹幕背景
            //各种彩色背景图
            if (StringUtils.isEmpty(item.msgBgUrl)) {
                holder.getView<LinearLayout>(R.id.messageLayout)
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.tuibarrage_bg_msg_item))
            } else {
                // The nine-patch is taken prebuilt from the item; msgBgUrl only decides whether it
                // is used.
                val bgDrawable = item.ninePatchDrawable
                holder.getView<LinearLayout>(R.id.messageLayout).background = bgDrawable
            }
        }

        // Rows with a msgBgUrl skip this step, so their padding is not set here.
        if (StringUtils.isEmpty(item.msgBgUrl)) {
            val padding5 = ConvertUtils.dp2px(5f)
            val padding8 = ConvertUtils.dp2px(8f)
            holder.getView<LinearLayout>(R.id.messageLayout)
                .setPadding(padding8, padding5, padding8, padding5)
        }

        if (
            item.code == 10100
            || item.code == 10101
        ) {
            // Only codes 10100 and 10101 show the illegal view.
            holder.setGone(R.id.illegal, false)
        } else {
            holder.setGone(R.id.illegal, true)
        }
        if (item.type == LiveMessageDataModel.TYPE_LIGHT_FANS_GROUP) {
            holder.setGone(R.id.tvLightFansGroup, false)
        } else {
            holder.setGone(R.id.tvLightFansGroup, true)
        }
        if (item.type == LiveMessageDataModel.TYPE_POPULARITY) {
            holder.setGone(R.id.tvGoLiveRoom, false)
        } else {
            holder.setGone(R.id.tvGoLiveRoom, true)
        }
        // Type 16 shows commonBtn only while isFlag is false.
        if (item.type == 16 && !item.isFlag) {
            holder.setGone(R.id.commonBtn, false)
        } else {
            holder.setGone(R.id.commonBtn, true)
        }
        // Type 15 shows the invite view only when the item is not flagged and its userId differs
        // from the application's channel id.
        if (item.type == 15 && !item.isFlag && item.userId != BaseApplication.application.getChannelId()) {
            holder.setGone(R.id.inviteOnSeatViewStub, false)
        } else {
            holder.setGone(R.id.inviteOnSeatViewStub, true)
        }
        holder.setText(
            R.id.tvLightFansGroup,
            1.toString() + LiveCoreConstants.PAY_UNIT
        )
        // This fixed label is what stays, because it replaces the text set just above.
        holder.setText(R.id.tvLightFansGroup, "粉丝灯牌")
        val fansStyle = item.fansStyle
        // The gradient from the fans style runs after every other background choice, so it wins
        // whenever both colors are present.
        if (fansStyle != null) {
            // An empty or malformed style string, a style missing either color, or a color that
            // cannot be parsed keeps the earlier background.
            try {
            // GsonUtils can return null, which the null check below covers.
            val fansStyleJson = GsonUtils.fromJson(fansStyle, FansStyleJson::class.java)
            if (fansStyleJson != null && !fansStyleJson.barrageStartColor.isNullOrEmpty() && !fansStyleJson.barrageEndColor.isNullOrEmpty()
            ) {
                //背景为渐变色
                val colors =
                    intArrayOf(
                        Color.parseColor(fansStyleJson.barrageStartColor),
                        Color.parseColor(fansStyleJson.barrageEndColor)
                    )
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT,
                    colors
                )
                // Same radius and shape as gradientDrawable, so fan-style rows match the type 17
                // gradients.
                gd.cornerRadius = 13f
                gd.shape = GradientDrawable.RECTANGLE
                holder.getView<LinearLayout>(R.id.messageLayout).background = gd
            }
            } catch (e: Exception) {
            }
        }
    }

    public override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder has no
        // current position, so the listener should check it.
        onItemViewAttachedListener?.onItemViewAttached(holder.absoluteAdapterPosition)
    }

    fun getOnItemViewAttachedListener(): OnItemViewAttachedListener? {
        return onItemViewAttachedListener
    }

    fun setOnItemViewAttachedListener(onItemViewAttachedListener: OnItemViewAttachedListener?) {
        this.onItemViewAttachedListener = onItemViewAttachedListener
    }

    /**
     * Single callback that receives the adapter position of each row as it attaches.
     */
    interface OnItemViewAttachedListener {
        fun onItemViewAttached(position: Int)
    }
}
