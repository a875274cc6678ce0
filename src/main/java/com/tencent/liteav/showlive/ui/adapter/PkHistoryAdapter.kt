package com.tencent.liteav.showlive.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean
import com.tencent.liteav.showlive.ui.utils.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

class PkHistoryAdapter : BaseQuickAdapter<LivePkHistoryBean, BaseViewHolder>(R.layout.item_pk_history)
    , LoadMoreModule {
    private val countdownJobs = mutableMapOf<Int, Job>()

    /**
     * Countdown flows run on the IO dispatcher and their collectors on the main dispatcher. Every view update goes
     * through withContext(Dispatchers.Main).
     */
    private val adapterScope = CoroutineScope(Dispatchers.IO)

    init {
        // 设置子视图点击监听
        addChildClickViewIds(R.id.tvPkState)
    }

    // 创建倒计时流（共享型）
    private fun createCountdownFlow(initialTime: Int): Flow<Int> = flow {
        var remainingTime = initialTime
        while (remainingTime > 0) {
            emit(remainingTime)
            delay(1000)
            remainingTime--
        }
        // Zero is emitted once after the loop, so collectors always see a final zero. With an
        // initial time of 3, the values are 3, 2, 1, 0, about one second apart.
        emit(0) // 最终发送0状态
    }.shareIn(
        scope = adapterScope,
        started = SharingStarted.Eagerly, // 立即开始收集
        replay = 1 // 保留最新值
    )

    // 清理所有Job
    fun cancelAllJobs() {
        // Cancels the collector jobs and empties the map so that later binds start from an empty
        // map.
        countdownJobs.values.forEach { it.cancel() }
        countdownJobs.clear()
    }

    override fun convert(holder: BaseViewHolder, item: LivePkHistoryBean) {
        holder.setText(R.id.tvPkState, "再来一局")
        // 设置文本
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvTime, TimeUtils.millis2String(item.createTime))
        ImageLoader.loadCircleImage(
            context,
            holder.getView<ImageView>(R.id.ivHead),
            item.headImgUrl
        )
        // 获取 ImageView 引用来设置图片
        val statusImageView = holder.getView<ImageView>(R.id.ivPkState)

        // 根据状态设置对应的图片
        when (item.result) {
            1 -> {
                statusImageView.setImageResource(R.drawable.zentetec_live_state_draw) // 平手状态图片
            }

            2 -> {
                statusImageView.setImageResource(R.drawable.zentetec_live_state_success) // 成功状态图片
            }

            3 -> {
                statusImageView.setImageResource(R.drawable.zentetec_live_state_fail) // 失败状态图片
            }

            4 -> {
                statusImageView.setImageResource(0)  // 不显示图片
            }

            else -> {
                statusImageView.setImageResource(0)  // 不显示图片
            }
        }
        // Runs a countdown only while time is positive. Each second it writes the remaining value
        // back into item.time, so a rebind starts from the seconds left rather than the full span.
        // 取消旧任务（如果存在）
        countdownJobs.remove(System.identityHashCode(holder))?.cancel()
        if (item.time > 0) {
            // 创建并订阅状态流
            val statusFlow = createCountdownFlow(item.time)

            // 启动状态订阅
            val countdownJob = statusFlow
                .onEach { seconds ->
                    val tvPkState = holder.getView<TextView>(R.id.tvPkState)
                    item.time = seconds
                    // When the count reaches zero, the item is marked enabled and the button text
                    // is reset on the main thread.
                    if (seconds == 0) {
                        item.enableFlag = true
                        withContext(Dispatchers.Main) {
                            holder.setText(R.id.tvPkState, "再来一局")
                            holder.setEnabled(R.id.tvPkState, item.enableFlag)
                        }
                    }
                    // The remaining seconds are shown only while the button is disabled. For
                    // example, 5 is formatted as "取消 5s".
                    if (!tvPkState.isEnabled) {
                        withContext(Dispatchers.Main) {
                            tvPkState.text = String.format("取消%2ds", seconds)
                        }
                    }
                }
                .launchIn(adapterScope + Dispatchers.Main)

            // Jobs are keyed by view holder. A later bind of the same holder cancels the
            // earlier countdown before storing its own job.
            countdownJobs[System.identityHashCode(holder)] = countdownJob
        } else {
            holder.setText(R.id.tvPkState, "再来一局")
        }
        // This runs straight after the countdown starts, so the button's enabled state comes from
        // item.enableFlag as it stands at bind time.
        holder.setEnabled(R.id.tvPkState, item.enableFlag)
    }
}
