package storage

import android.database.sqlite.SQLiteFullException

/**
 * Wrap db operation exceptions with catch, there could be [SQLiteFullException] and some other exceptions.
 */
object SafeExecutor {

    /**
     * Any Exception thrown by the action is printed and swallowed, so callers never see a failure
     * and cannot tell whether the action ran.
     */
    fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
