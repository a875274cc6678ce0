package timeutil

import com.blankj.utilcode.util.SPUtils
import java.util.Calendar

/** Time checks of the chat screen. */
object DateUtils {
    /** The day's window of a timed feature, "HH:mm-HH:mm" (may pass midnight), as the app stores it. */
    const val SP_FEATURE_TIME_RANGE = "sp_feature_time_range"

    /** Whether now lies in the stored window; with no window stored the feature is off. */
    fun isInTimeRange(): Boolean {
        val parts = SPUtils.getInstance().getString(SP_FEATURE_TIME_RANGE, "").split('-')
        if (parts.size != 2) return false
        val start = minuteOfDay(parts[0]) ?: return false
        val end = minuteOfDay(parts[1]) ?: return false
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        return if (start <= end) now in start until end else now >= start || now < end
    }

    private fun minuteOfDay(text: String): Int? {
        val hm = text.trim().split(':')
        val h = hm.getOrNull(0)?.toIntOrNull() ?: return null
        val m = hm.getOrNull(1)?.toIntOrNull() ?: return null
        return h * 60 + m
    }
}
