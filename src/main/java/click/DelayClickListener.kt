package click

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes a click on only when at least [interval] ms have gone by since the
 * last one it passed, so a double tap opens a screen once.
 */
class DelayClickListener(
    private val interval: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        onClick.invoke(v)
    }
}
