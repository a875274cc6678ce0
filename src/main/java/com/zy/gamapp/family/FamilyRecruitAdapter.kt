/*
 * Binds recruitment offers into list rows with load-more support, and reports taps on the join
 * button through the adapter's child-click callback. Each bind fills the cover image, the colored
 * reward, the family stats and a live countdown to endTime. Rows are recycled, so the countdown
 * timer is stored in the countdown view's tag. A rebind cancels and unregisters the old timer
 * before it starts one for the new item, which keeps a stale timer from overwriting the new item's
 * text.
 */
package com.zy.gamapp.family

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils
import com.zy.gamapp.helper.CountDownTimerHelper
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.zy.gamapp.R
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.view.getOrCreateLifecycleOwner

class FamilyRecruitAdapter :
    BaseQuickAdapter<FamilyRecruitItem, BaseViewHolder>(R.layout.item_family_recruit), LoadMoreModule {

    init {
        // Only registers the view id for child clicks; the click handler is attached by the code
        // that owns this adapter.
        addChildClickViewIds(R.id.ivJoinBtn)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyRecruitItem) {
        val tvReward = holder.getView<TextView>(R.id.tvReward)
        val ivHead = holder.getView<ImageView>(R.id.ivHead)
        val tvCountdown = holder.getView<TextView>(R.id.tvCountdown)

        GlideKtxUtils.loadCornerImageFromView(
            recyclerView,
            item.family.coverImage,
            ivHead,
            8
        )

        // The full reward text is passed along with its unit substring, a color and a size for
        // ColorTextUtils to style.
        tvReward.text = ColorTextUtils.setSignalSpanClick(
            "${item.reward}钻石",
            "钻石",
            "#FF8820",
            9,
            null
        )
        holder.setText(R.id.tvDescription, item.content)
        holder.setText(R.id.tvName, item.family.familyName)
        holder.setText(R.id.tvNumber, "" + item.family.memberNum + "人")

        // The sex label is the opposite of the logged-in user's, as in the accept dialog.
        val sex = if (UserInfo.getInstance().isMan) "女" else "男"

        // Same fallback as the accept dialog: province ratio first, else weekly contribution,
        // shown as e.g. "2k" for 2400.
        if (item.family.sameProvinceRatio > 0) {
            holder.setText(
                R.id.tvAreaRatio,
                String.format("%.0f", item.family.sameProvinceRatio) + "%" + item.family.sameProvince
            )
        } else {
            if (item.family.weekExp > 1000) {
                holder.setText(
                    R.id.tvAreaRatio,
                    String.format("%.0f", item.family.weekExp / 1000.0f) + "k"
                )
            } else {
                holder.setText(R.id.tvAreaRatio, "周贡献值·${item.family.weekExp}")
            }
        }

        holder.setText(
            R.id.tvSexRatio,
            String.format("%.0f", item.family.oppositeSexRatio) + "%" + sex
        )

        // A row bound again first stops the timer of the item it showed before.
        (tvCountdown.tag as? CountDownTimerHelper)?.let {
            it.cancel()
            tvCountdown.getOrCreateLifecycleOwner().lifecycle.removeObserver(it)
        }
        // A timer is only started while time remains; an already expired item is shown as expired.
        val diff = item.endTime - System.currentTimeMillis()
        if (diff <= 0) {
            holder.setText(R.id.tvCountdown, "已失效")
        } else {
            // Each bind starts a fresh timer, kept on the countdown view for the next bind and tied
            // to the view's lifecycle owner, which stops it when that owner is destroyed.
            val countDownTimer = CountDownTimerHelper.create()
            // The listeners capture the holder and write to whatever item it shows when they fire,
            // which is why the previous timer is cancelled above. The timer ticks every 1000 ms
            // across the remaining diff milliseconds, and each tick value is formatted by
            // getDatePoor.
            countDownTimer
                .setIntervalMillis(1000)
                .setTotalMillis(diff)
                .setTickListener {
                    holder.setText(R.id.tvCountdown, DateTimeUtil.getDatePoor(it) + "后失效")
                }
                .setFinishListener {
                    holder.setText(R.id.tvCountdown, "已失效")
                }.start()
            tvCountdown.getOrCreateLifecycleOwner().lifecycle.addObserver(countDownTimer)
            tvCountdown.tag = countDownTimer
        }
    }

}
