/*
 * Binds PK history rows into item_live_pk views with a load-more module, and runs a per-row
 * countdown on the tvPk button. convert fills the text, level and avatar, then cancels any
 * countdown tied to that holder and, when item.time is positive, collects a fresh ticking flow on
 * the main dispatcher. Each tick is written back into the item, and countdownJobs tracks one
 * collector per holder until cancelAllJobs clears them.
 */
package com.tencent.liteav.showlive.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean
import com.tencent.liteav.showlive.ui.utils.ImageLoader
import com.tencent.qcloud.tuicore.view.AnchorLiveMsgView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class PkSelectAdapter :
    BaseQuickAdapter<LivePkHistoryBean, BaseViewHolder>(R.layout.item_live_pk),
    LoadMoreModule {
    /**
     * Keys are System.identityHashCode values of view holders, so each holder maps to at most one
     * running countdown collector.
     */
    private val countdownJobs = mutableMapOf<Int, Job>()
    /**
     * Countdown flows are shared in this IO scope, while collectors run in it with
     * Dispatchers.Main added.
     */
    private val adapterScope = CoroutineScope(Dispatchers.IO)

    init {
        addChildClickViewIds(R.id.tvPk)
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    /**
     * Emits initialTime down to 1 once a second, then 0; for example, 3 yields 3, 2, 1, 0 over
     * about three seconds. Lazily waits for the first collector, and replay 1 gives a late
     * collector the latest tick.
     */
    private fun createCountdownFlow(initialTime: Int): SharedFlow<Int> {
        return flow {
            var remainingTime = initialTime
            while (remainingTime > 0) {
                emit(remainingTime)
                delay(1000)
                remainingTime--
            }
            // 添加一个特殊值表示倒计时结束
            emit(0)
        }.shareIn(
            scope = adapterScope,
            started = SharingStarted.Lazily,
            replay = 1
        )
    }

    // 取消所有协程任务
    fun cancelAllJobs() {
        // Cancels every collector, then empties the map so later binds start with no tracked jobs.
        countdownJobs.values.forEach { it.cancel() }
        countdownJobs.clear()
    }

    override fun convert(holder: BaseViewHolder, item: LivePkHistoryBean) {
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvPerson, item.viewerNum.toString())
        holder.setText(R.id.tvGift, item.conValue.toString())

        val anchorLiveMsgView = holder.getView<AnchorLiveMsgView>(R.id.anchorLive)
        anchorLiveMsgView.setLevel(item.expLevel)

        ImageLoader.loadCircleImage(context, holder.getView<ImageView>(R.id.ivHead), item.headImgUrl)

        // Jobs are keyed by view holder, so a rebind or reuse of the same holder stops the old
        // countdown before a new one starts.
        countdownJobs.remove(System.identityHashCode(holder))?.cancel()

        if (item.time > 0) {
            val sharedFlow = createCountdownFlow(item.time)

            countdownJobs[System.identityHashCode(holder)] =
                sharedFlow.onEach { remainingTime ->
                    val textView = holder.getView<TextView>(R.id.tvPk)
                    // Storing the tick lets a later rebind of this item resume from the remaining
                    // seconds instead of the original time.
                    item.time = remainingTime

                    if (remainingTime == 0) {
                        item.enableFlag = true
                        // Collection runs on the main dispatcher; the countdown itself on IO.
                        withContext(Dispatchers.Main) {
                            holder.setText(R.id.tvPk, "邀请PK")
                            holder.setEnabled(R.id.tvPk, item.enableFlag)
                        }
                    }

                    // The countdown label shows only while the button is disabled; for example, 7
                    // formats as "取消 7s", since %2d pads to two columns. At 0 the button has just
                    // been enabled above, so "邀请PK" stays.
                    if (!textView.isEnabled) {
                        withContext(Dispatchers.Main) {
                            val tvPk = holder.getView<TextView>(R.id.tvPk)
                            tvPk.text = String.format("取消%2ds", remainingTime)
                        }
                    }
                }.launchIn(adapterScope + Dispatchers.Main)
        } else {
            holder.setText(R.id.tvPk, "邀请PK")
        }

        // Runs after the collector is launched, so the 0 tick can later override this state with
        // an enabled button.
        holder.setEnabled(R.id.tvPk, item.enableFlag)
    }
}
