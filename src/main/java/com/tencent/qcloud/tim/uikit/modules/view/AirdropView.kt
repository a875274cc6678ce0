/*
 * Shows the time left on an airdrop gift bag, either as an mm:ss countdown or as a no-time image.
 * setData picks the view state from the bag's status. For status 0 it registers a countdown with
 * the shared TimerDispatchHelper under this view's own key, and the listener rewrites the text on
 * each tick. onDetachedFromWindow removes that key, so the helper stops calling into a view that
 * is off screen.
 */
package com.tencent.qcloud.tim.uikit.modules.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.qcloud.tim.uikit.databinding.LayoutAirdropViewBinding
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper
import java.util.Locale

class AirdropView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with the top activity's layout inflater rather than this view's context, and
     * attached to this layout at once.
     */
    val rootView =
        LayoutAirdropViewBinding.inflate(ActivityUtils.getTopActivity().layoutInflater, this, true)

    /**
     * identityHashCode makes the key differ per instance; onDetachedFromWindow must remove the
     * same string that addTimer used.
     */
    private val timerKey = "chat_airdrop_${System.identityHashCode(this)}"

    /**
     * Whole minutes, then the leftover seconds, each padded to two digits: 125 gives "02:05".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    private fun formatRemaining(sec: Long): String =
        String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60)

    /**
     * Drops this view's "chat_airdrop" timer so ticks stop reaching this detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TimerDispatchHelper.getInstance().removeTimer(timerKey)
    }

    fun setData(data: AirdropDetails) {
        // Only status 0 counts down; status 1 and every other value show the no-time image.
        when (data.giftBag.status) {
            1 -> {
                rootView.ivNoTime.visibility = View.VISIBLE
                rootView.tvTime.visibility = View.GONE
            }

            0 -> {
                rootView.ivNoTime.visibility = View.GONE
                rootView.tvTime.visibility = View.VISIBLE
                rootView.tvTime.text =
                    formatRemaining(data.giftBag.remainingSec.toLong())

                // The timer is keyed per view, so a second AirdropView on screen uses its own key.
                TimerDispatchHelper.getInstance().addTimer(timerKey,
                    data.giftBag.remainingSec,
                    object : TimerDispatchHelper.OnTimerDispatchListener {
                        override fun onExecution(name: String?, schedule: Int) {
                            super.onExecution(name, schedule)
                            // Ticks carrying any other timer name are ignored.
                            if (name == timerKey) {
                                // Remaining time is the starting seconds minus the schedule the
                                // helper reports, so 90 and 30 show "01:00".
                                rootView.tvTime.text =
                                    formatRemaining(
                                        data.giftBag.remainingSec.minus(schedule).toLong()
                                    )

                            }
                        }

                        // Unlike onExecution, this does not check the timer name before switching
                        // to the no-time image.
                        override fun onTimeEnd(name: String?) {
                            rootView.ivNoTime.visibility = View.VISIBLE
                            rootView.tvTime.visibility = View.GONE
                        }
                    })
            }

            else -> {
                rootView.ivNoTime.visibility = View.VISIBLE
                rootView.tvTime.visibility = View.GONE
            }
        }
    }
}
