/*
 * Binds free-bag items, showing each icon and remark plus a progress bar whose width tracks the
 * share of lifetime left before expiry. The width is set at bind time, then a TimerDispatchHelper
 * timer keyed by "prefix_chat_free_bag" plus useMode resizes the bar on each callback. Items with
 * the same useMode share one timer key.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper

import me.jessyan.autosize.utils.AutoSizeUtils

class FreeBagAdapter :
    BaseQuickAdapter<FreeBean, BaseViewHolder>(R.layout.item_free_bag) {
    override fun convert(holder: BaseViewHolder, item: FreeBean) {
        GlideEngine.loadImage(
            holder.getView<ImageView>(R.id.ivIcon),
            item.staticImgUrl
        )

        holder.setText(R.id.tvContent, item.remark)



        val viewPgb = holder.getView<View>(R.id.viewPgb)
        val pgbBg = holder.getView<View>(R.id.viewPgbBg)

        //总时长
        val totalDuration: Long = item.expireTime - item.createTime
        //剩余时长
        val leftoverTime = item.expireTime - System.currentTimeMillis()

        // Share of lifetime left: created at 0, expiring at 10000 ms and now at 7500 gives 0.25.
        val f = 1.0f * leftoverTime / totalDuration
        var maxLimit = 100f
        // Four-character remarks use an 80 dp track instead of 100 dp.
        if(item.remark?.length == 4){
            maxLimit = 80f
        }
        // Truncated to whole dp, so 0.25 of 100 gives 25 dp.
        val width = (f * maxLimit).toInt()
        var layoutParams1: ViewGroup.LayoutParams = viewPgb.layoutParams
        layoutParams1.width = AutoSizeUtils.dp2px(context, width.toFloat())
        viewPgb.layoutParams = layoutParams1

        layoutParams1 = pgbBg.layoutParams
        layoutParams1.width = AutoSizeUtils.dp2px(context, maxLimit)
        pgbBg.layoutParams = layoutParams1
        LogUtils.e("FreeBagAdapter","leftoverTime:${leftoverTime},totalDuration:${totalDuration}")

        // Clears any timer already under this key before adding the new one.
        TimerDispatchHelper.getInstance().removeTimer("prefix_chat_free_bag" + item.useMode)

        // The timer length is the remaining whole seconds, truncated.
        TimerDispatchHelper.getInstance().addTimer("prefix_chat_free_bag" + item.useMode, (leftoverTime/1000L).toInt(),
            object : TimerDispatchHelper.OnTimerDispatchListener{
                override fun onExecution(tag: String?, second: Int) {
                    if(tag == "prefix_chat_free_bag" + item.useMode){
                        // Subtracts second*1000 ms from the bind-time remainder: 7500 ms left and
                        // second 2 give 5500/10000 = 0.55 of the track.
                        val f = 1.0f * (leftoverTime - second * 1000) / totalDuration
                        var width = (f * maxLimit).toInt()
                        // Keeps a visible 1 dp sliver instead of zero width.
                        if(width == 0){
                            width = 1
                        }
                        val layoutParams = viewPgb.layoutParams
                        layoutParams.width = AutoSizeUtils.dp2px(context, width.toFloat())
                        viewPgb.layoutParams = layoutParams
                    }

                }

                override fun onTimeEnd(tag: String?) {
                    TimerDispatchHelper.getInstance().removeTimer("prefix_chat_free_bag" + item.useMode)
                }

            })

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removes every timer with this prefix, not only this holder's, whenever any holder
        // detaches.
        TimerDispatchHelper.getInstance().removeTimerPrefix("prefix_chat_free_bag")
    }


}
