/*
 * Click listener that forwards a click only if at least delayTime milliseconds have passed since
 * the last forwarded click.
 */
package viewhelpers

import android.view.View

//防重复点击
open class DebouncedClickListener(
    private val delayTime: Int = 500,
    private val listener: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= delayTime) {
            lastClickTime = currentTime
            listener(v)
        }
    }
}
