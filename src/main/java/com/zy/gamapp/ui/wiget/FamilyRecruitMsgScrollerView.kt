/*
 * Rotates barrage messages through a TextSwitcher, one every 3 seconds, on a main-thread Handler.
 * Ordinary messages queue up and are consumed head first, while a "recruit_create" message is held
 * apart and shown once the queue drains. The add, set and append calls and the lifecycle observer
 * all restart the rotation only when the scrolling flag is false, so one chain of delayed
 * callbacks runs at a time. With queue [A, B] and a held message P, A shows now, B after 3s, and
 * at 6s the callbacks are cleared and P stays on screen.
 */
package com.zy.gamapp.ui.wiget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage
import com.zy.gamapp.R
import kotlin.jvm.JvmOverloads

class FamilyRecruitMsgScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Owned by this view alone, so clearing all its callbacks stops only this rotation.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val messageQueue = ArrayList<NotifyBarrageMessage>()
    /**
     * Holds only the latest "recruit_create" message; nothing in this class clears it, so once set
     * it is shown at the end of every drain.
     */
    private var pendingCreateMessage: NotifyBarrageMessage? = null
    /**
     * True while a delayed callback for the next message is scheduled; the pause handler and the
     * drain path reset it.
     */
    private var scrolling = false
    private val textSwitcher: TextSwitcher

    init {
        val mViewRoot =
            LayoutInflater.from(context).inflate(R.layout.layout_family_recruit_msg_scroller, this, true)
        textSwitcher = mViewRoot.findViewById(R.id.textSwitcher)
        textSwitcher.setFactory {
            TextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER_VERTICAL
                textSize = 12f
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.MARQUEE
                setTextColor(Color.WHITE)
            }
        }

        textSwitcher.setInAnimation(
            context, R.anim.animation_down_up_in_animation
        )
        textSwitcher.setOutAnimation(
            context, R.anim.animation_down_up_out_animation
        )
    }

    /**
     * A "recruit_create" message replaces any held one and never enters the queue; any other
     * message goes to the tail. In both cases the rotation starts if it is idle.
     */
    fun addMessage(item: NotifyBarrageMessage) {
        if (messageQueue.isEmpty()) {
            if ("recruit_create" == item.key) {
                pendingCreateMessage = item
            } else {
                messageQueue.add(item)
            }
        } else {
            if ("recruit_create" == item.key) {
                pendingCreateMessage = item
            } else {
                messageQueue.add(item)
            }
        }

        if (!scrolling) {
            showNextMessage()
        }
    }

    /**
     * Replaces the queued messages but keeps the held create message.
     */
    fun setMessages(list: ArrayList<NotifyBarrageMessage>) {
        messageQueue.clear()
        messageQueue.addAll(list)
        if (!scrolling) {
            showNextMessage()
        }
    }

    /**
     * Each caller in this class checks scrolling before calling, so a second timer chain is not
     * started.
     */
    fun showNextMessage() {
        if (messageQueue.isEmpty()) {
            // Drops any delayed call still on the Handler, so the drained state is final until
            // another call restarts it.
            handler.removeCallbacksAndMessages(null) // 清理消息队列

            // With no held message the view is hidden; otherwise the held message stays as the
            // last text, with no timer.
            if (pendingCreateMessage == null) {
                scrolling = false
                visibility = View.GONE
            } else {
                scrolling = false
                textSwitcher.setText(pendingCreateMessage!!.content)
            }

        } else {
            // The next step is scheduled before the head is shown and removed, and it runs again 3
            // seconds later.
            handler.postDelayed({ showNextMessage() }, 3000) // 3秒后显示下一条
            scrolling = true
            textSwitcher.setText(messageQueue[0].content)
            messageQueue.removeAt(0)
        }
    }

    /**
     * New items are only started here when the queue was empty. A non-empty queue is assumed to be
     * draining already, so the items are just added and picked up by the running chain.
     */
    fun appendMessages(items: ArrayList<NotifyBarrageMessage>) {
        if (messageQueue.isEmpty()) {
            messageQueue.addAll(items)
            if (!scrolling) {
                showNextMessage()
            }
        }else{
            messageQueue.addAll(items)
        }
    }

    /**
     * True while anything is left to show, including a held create message that has already been
     * displayed.
     */
    fun hasPendingMessages() = pendingCreateMessage != null || messageQueue.isNotEmpty()

    /**
     * Ties the rotation to the owner's lifecycle. Pausing stops the timer but keeps the queue, and
     * resuming continues from the next queued message.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver{
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (!scrolling) {
                    showNextMessage()
                }
            }

            // Clearing the flag as well as the callbacks lets onResume, or the next add, restart
            // the chain.
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                scrolling = false
                handler.removeCallbacksAndMessages(null) // 清理消息队列
            }

        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    }
}
