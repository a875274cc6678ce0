package store

import android.content.SharedPreferences

/** Something whose properties are kept in a preferences file */
interface PrefOwner {
    val sharedPreferences: SharedPreferences
}
