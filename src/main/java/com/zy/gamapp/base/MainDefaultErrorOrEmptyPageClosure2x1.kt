/*
 * A click handler that discards its possibly null view and invokes the stored block.
 */
package com.zy.gamapp.base

import android.view.View

internal class MainDefaultErrorOrEmptyPageClosure2x1(private val block: () -> Unit) : (View?) -> Unit {
    /**
     * 点击事件
     * @param v [View]
     */
    override fun invoke(v: View?) {
        block.invoke()
    }
}
