/*
 * Binds each fans-group member row: avatar, rank number, shortened nickname, companionship text,
 * online-status pill, gender and age badge, and an optional fan medal. The two flags showRankNum
 * and romanticMode are read on every bind and choose which views are visible, so only rows bound
 * after a flag changes reflect it. Taps on the status pill and avatar go to the child-click
 * listener. Medal images load through Glide into a target bound to the medal view. applyGradient
 * paints the rank digits with a vertical two-color shader sized from the view's current bounds.
 */
package com.zy.gamapp.ui.live.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse
import com.zy.gamapp.utils.ImageLoader2
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.cos
import kotlin.math.sin

class FansGroupMemberAdapter :
    BaseQuickAdapter<FansGroupMemberResponse.MemberBean, BaseViewHolder>(R.layout.item_fans_group_member),
    LoadMoreModule {

    var showRankNum = false
    var romanticMode = false

    init {
        // Taps on these ids are reported through the adapter's child-click listener instead of the
        // row click.
        addChildClickViewIds(R.id.tvStatus, R.id.ivIcon)
    }

    override fun convert(holder: BaseViewHolder, item: FansGroupMemberResponse.MemberBean) {
        ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.ivIcon), item.headImg)
        val tvRankNum = holder.getView<TextView>(R.id.tvRankNum)
        if (!showRankNum) {
            holder.setGone(R.id.tvRankNum, false)
        } else {
            holder.setGone(R.id.tvRankNum, true)
        }
        // The rank is 1-based, taken from the absolute position. For example, position 0 shows "1"
        // and position 3 shows "4".
        val position = holder.absoluteAdapterPosition
        tvRankNum.text = "${position + 1}"
        // Positions 0 to 2 get 16sp text and their own color pairs. Every later row gets 14sp and
        // the same color at both ends, which gives a flat fill.
        when (position) {
            0 -> {
                tvRankNum.textSize = 16f
                applyGradient(tvRankNum, "#FFBE18", "#FFDE89")
            }

            1 -> {
                tvRankNum.textSize = 16f
                applyGradient(tvRankNum, "#C3CFD3", "#DEE4E6")
            }

            2 -> {
                tvRankNum.textSize = 16f
                applyGradient(tvRankNum, "#F2B081", "#FFD0B6")
            }

            else -> {
                tvRankNum.textSize = 14f
                applyGradient(tvRankNum, "#CECECE", "#CECECE")
            }
        }
        // Names over 4 characters are cut to the first 4 plus "...". For example, a 6-character
        // name shows 4 characters and the ellipsis.
        if (item.nickName != null) {
            var nickname=item.nickName
            if (nickname!!.length>4){
                nickname=item.nickName!!.substring(0,4)+"..."
            }
            holder.setText(R.id.tvName, nickname)
        }
        // The text always shows joinDays; romantic mode adds the romantic value after it.
        if (romanticMode) {
            holder.setText(R.id.tvDes, "陪伴${item.joinDays}天  浪漫值${item.romantic}")
        } else {
            holder.setText(R.id.tvDes, "陪伴${item.joinDays}天")
        }

        // With romanticMode off, the status pill is hidden and the romantic count is shown; with
        // it on, the reverse.
        if (!romanticMode) {
            holder.setGone(R.id.tvStatus, true)
            holder.setGone(R.id.tvRomantic, false)
        } else {
            holder.setGone(R.id.tvStatus, false)
            holder.setGone(R.id.tvRomantic, true)
        }

        val tvStatus = holder.getView<RadiusTextView>(R.id.tvStatus)
        // Status 1 uses the status-2 hues with a 0x66 alpha prefix, so it looks faded. Status 2 is
        // fully opaque, and any other value falls to the grey offline style.
        if (item.status == 1) {
            holder.setText(R.id.tvStatus, "在房间")
            tvStatus.setStartColor(Color.parseColor("#66FF63B7"))
            tvStatus.setEndColor(Color.parseColor("#66FF5693"))
        } else if (item.status == 2) {
            holder.setText(R.id.tvStatus, "邀请进房")
            tvStatus.setStartColor(Color.parseColor("#FF63B7"))
            tvStatus.setEndColor(Color.parseColor("#FF5693"))
        } else {
            holder.setText(R.id.tvStatus, "不在线")
            tvStatus.setStartColor(Color.parseColor("#66E1E1E1"))
            tvStatus.setEndColor(Color.parseColor("#66E1E1E1"))
        }
        holder.setText(R.id.tvRomantic, "${item.romantic}")

        val tvAge = holder.getView<RadiusTextView>(R.id.tvAge)
        // Only gender 1 gets the first icon and background; every other value, including 0, gets
        // the second.
        if (item.gender == 1){
            tvAge.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.zentetec_ic_man_small), null,null,null)
            tvAge.setBackgroundColor(Color.parseColor("#86B1FF"))
        }else{
            tvAge.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.zentetec_ic_women_small), null,null,null)
            tvAge.setBackgroundColor(Color.parseColor("#FF86B1"))
        }
        // An age of 0 shows a placeholder label instead of the number.
        if(item.age==0){
            tvAge.text = "未知"
        }else{
            tvAge.text = "${item.age}"
        }

        val tvFansMedal = holder.getView<View>(R.id.tvFansMedal)
        // The medal view is only set when fansStyle is non-null and hidden otherwise. A medal load
        // still pending for the holder's previous member is cleared first, so a reused holder
        // shows only its own member's medal.
        Glide.with(tvFansMedal).clear(tvFansMedal)
        holder.setGone(R.id.tvFansMedal, item.fansStyle == null)
        item.fansStyle?.let {
            val txView = tvFansMedal as RadiusTextView
            txView.text = item.level.toString()
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, which
            // fails the bind for this row.
            txView.setStartColor(Color.parseColor(it.medalStartColor))
            txView.setEndColor(Color.parseColor(it.medalEndColor))
            // The text shows the member's level; the image is requested only when fansMedalUrl is
            // non-null.
            it.fansMedalUrl?.let { it -> loadFansMedal(txView, it) }
        }
    }

    fun loadFansMedal(view: RadiusTextView, url: String) {
        // The drawable is resized to 13.3 x 9.2 dp before it is set, so the view's own size has no
        // effect on it.
        // The target is bound to the view, so a new load or clear on it cancels the one before;
        // the image is still read at its original size.
        Glide.with(view).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<RadiusTextView, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // setCompoundDrawables uses the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant, so bounds must be set first or the image would not
                // show at the intended size.
                resource.setBounds(
                    0, 0, AutoSizeUtils.dp2px(context, 13.3f), AutoSizeUtils.dp2px(context, 9.2f)
                )
                view.setCompoundDrawables(resource, null, null, null)
            }

            // On failure the view keeps whatever drawables it already had.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            // Runs when the load is cleared, for example by the clear in convert, so a reused
            // holder loses the previous member's medal image.
            override fun onResourceCleared(placeholder: Drawable?) {
                view.setCompoundDrawables(null, null, null, null)
            }
        })
    }

    /**
     * The shader's endpoints come from the view's current size; before the first layout both are
     * 0, so start and end fall on the same point. At 270°, cos is about 0 and sin is -1, so the
     * line is vertical. For a view 40 high, offsetY = -20, so the start color is at y = 40
     * (bottom) and the end color at y = 0 (top). view.height / 2 is integer division, so a height
     * of 41 gives an offset of 20.
     */
    fun applyGradient(view: TextView, start: String, end: String) {
        val height = view.height;
        val width = view.width;
        val centerX: Float = width / 2f;
        val centerY: Float = height / 2f;
        val angle = Math.toRadians(270.0).toFloat()
        val halfLength = (view.width / 2)
        val offsetX = (halfLength * cos(angle.toDouble())).toFloat()
        val offsetY = ((view.height / 2) * sin(angle.toDouble())).toFloat()
        val gradient = LinearGradient(
            centerX - offsetX,
            centerY - offsetY,
            centerX + offsetX,
            centerY + offsetY,
            Color.parseColor(start),
            Color.parseColor(end),
            Shader.TileMode.CLAMP
        )
        // The shader stays on the paint until replaced, and each bind replaces it, so reused
        // holders don't keep an old rank color.
        view.paint.setShader(gradient);
        //关键点:应用渐变后刷新界面
        view.invalidate();
    }
}
