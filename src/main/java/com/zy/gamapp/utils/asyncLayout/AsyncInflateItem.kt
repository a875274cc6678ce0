/*
 * Holds one request to inflate a layout resource: a string key, the layout id, an optional parent
 * and callback, and the view once it exists. The cancelled and inflating flags are read and
 * written only while holding the item's own lock, so threads that share the item see one
 * consistent value.
 */
package com.zy.gamapp.utils.asyncLayout

import android.view.View
import android.view.ViewGroup

class AsyncInflateItem(
    var inflateKey: String,
    var layoutResId: Int,
    var parent: ViewGroup? = null,
    var callback: InflateCallback? = null
) {
    /**
     * Stays null until a caller sets it. Unlike the two flags, it is not guarded by the lock.
     */
    var inflatedView: View? = null

    private var _cancelled: Boolean = false

    private var _inflating: Boolean = false

    fun isInflating(): Boolean {
        synchronized(this) { return _inflating }
    }

    fun setInflating(inflating: Boolean) {
        synchronized(this) {
            _inflating = inflating
        }
    }

    fun isCancelled(): Boolean {
        synchronized(this) { return _cancelled }
    }

    fun setCancelled(cancelled: Boolean) {
        synchronized(this) {
            _cancelled = cancelled
        }
    }

    override fun toString(): String {
        return "AsyncInflateItem(inflateKey='" + inflateKey + "', layoutResId=" + layoutResId + ", parent=" + parent +
            ", callback=" + callback + ", inflatedView=" + inflatedView + ", cancelled=" + _cancelled +
            ", inflating=" + _inflating + ")"
    }

    /**
     * The whole item is passed in, so the receiver can read inflatedView and check isCancelled
     * from it.
     */
    interface InflateCallback {
        fun onInflateFinished(item: AsyncInflateItem)
    }
}
