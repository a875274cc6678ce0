/*
 * isEnabled always returns false and execute always throws UnsupportedOperationException, whatever
 * database, SQL or arguments are passed.
 */
package app.sql

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqlUtils {

  @JvmStatic
  fun isEnabled(database: SupportSQLiteDatabase): Boolean {
    return false
  }
  @JvmStatic
  fun execute(database: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") args: Array<Any>?) {
    throw UnsupportedOperationException()
  }
}
