/*
 * Base for centered dialogs that take part in PopManager's one-at-a-time queue. Each instance
 * sorts by priority, which defaults to PRIORITY_HIGH. When a dialog is dismissed, it asks the
 * manager to show the next queued pop. observeLifecycle registers the dialog with a lifecycle, but
 * onStateChanged takes no action yet.
 */
package com.zy.gamlib.base.popmanager

import android.content.Context
import callback.BannedDialogCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.core.CenterPopupView

abstract class BaseCenterPopDialog<D>(context: Context) : CenterPopupView(context), IPop,
    LifecycleEventObserver {

    var clickCallBack: BannedDialogCallback<D>? = null

    /**
     * Subclasses may change this before the pop is queued, since PriorityQueue orders elements as
     * they are added.
     */
    override var priority = PopPriority.PRIORITY_HIGH
    override fun getPopName(): String {
        return ""
    }


    override fun showPop() {

    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }


    /**
     * 关闭弹框时，首要操作为onDismiss，此时执行善后处理
     */
    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal, so the next pop only appears once this one is closing.
        showNextPop()
    }

    /**
     * 弹下一个弹框
     */
    override fun showNextPop() {
        PopManager.getInstance()?.showNextPop()

    }

    override fun compareTo(other: IPop): Int {
        // Natural comparison, so a smaller priority number sorts first: priority 1 against
        // priority 3 gives -1.
        return priority.compareTo(other.priority)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {

            }
            else -> {

            }
        }
    }

}
