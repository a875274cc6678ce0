/*
 * Binds recruitment records to rows, showing a status text and the start date formatted as
 * year/month/day. For an active record it runs a one-second countdown to endTime. The timer is
 * stored in the countdown view's tag and registered with that view's lifecycle owner, so a later
 * bind of the same row can find it and stop it.
 */
package com.zy.gamapp.family

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.utils.CountDownTimerHelper
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.zy.gamapp.R
import com.zy.gamapp.utils.DateUtils
import com.zy.gamlib.base.view.getOrCreateLifecycleOwner

class FamilyRecruitRecordAdapter :
    BaseQuickAdapter<FamilyRecruitItem, BaseViewHolder>(R.layout.item_family_recruit_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FamilyRecruitItem) {
        val tvCountdown = holder.getView<TextView>(R.id.tvCountdown)
        // A row bound again first stops the timer of the item it showed before.
        (tvCountdown.tag as? CountDownTimerHelper)?.let {
            it.cancel()
            tvCountdown.getOrCreateLifecycleOwner().lifecycle.removeObserver(it)
        }
        // Status 0 is the only case that starts a timer. Statuses 1, 2 and unknown values set
        // fixed text, and any timer the row had before was already cancelled above.
        when (item.status) {
            0 -> {
                // Millis left until endTime; zero or negative means no timer, so the countdown
                // view shows the expired text.
                val diffTime = item.endTime - System.currentTimeMillis()
                if (diffTime <= 0) {
                    holder.setText(R.id.tvCountdown, "已失效")
                } else {
                    // Example: an endTime 3500 ms ahead gives a diffTime of 3500, so a tick
                    // arrives about every second with the remaining millis. The finish delegate
                    // then sets the expired text.
                    val countDownTimer = CountDownTimerHelper.getCountDownTimer()
                    countDownTimer.setCountDownInterval(1000)
                        .setMillisInFuture(diffTime)
                        .setTickDelegate { millisUntilFinished ->
                            holder.setText(
                                R.id.tvCountdown,
                                DateTimeUtil.getDatePoor(millisUntilFinished) + "后失效"
                            )
                        }
                        .setFinishDelegate {
                            holder.setText(R.id.tvCountdown, "已失效")
                        }.start()
                    val lifecycleOwner = tvCountdown.getOrCreateLifecycleOwner()
                    lifecycleOwner.lifecycle.addObserver(countDownTimer)
                    // Kept on the view so that the next convert call for this row can find the
                    // timer and cancel it.
                    tvCountdown.tag = countDownTimer
                }
            }

            1 -> {
                holder.setText(R.id.tvCountdown, "完成招募")
            }

            2 -> {
                holder.setText(R.id.tvCountdown, "已失效")
            }

            else -> {
                holder.setText(R.id.tvCountdown, "")
            }
        }

        holder.setText(
            R.id.tvTime,
            DateUtils.formatTime(item.startTime, "yyyy/MM/dd").toString()
        )
    }

}
