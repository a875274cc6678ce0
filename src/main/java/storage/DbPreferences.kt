/*
 * Implements both SharedPreferences and its Editor on top of the key-value table reached through
 * BaseApplication's database kvDao. Every value is kept as a string: the put methods format it and
 * hand it to writeValue, which writes straight away. The getters look the key up again and parse
 * the text, falling back to the default when no row exists or the stored text is blank. One shared
 * instance is built eagerly in the companion and serves as both reader and editor.
 */
package storage

import android.content.SharedPreferences
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.db.dao.KvEntry
import kotlin.jvm.JvmStatic
import okhttp3.internal.toLongOrDefault

class DbPreferences : SharedPreferences, SharedPreferences.Editor {

    @JvmField
    val tag = DbPreferences::class.java.name

    companion object {
        private val instance: DbPreferences = DbPreferences()

        /**
         * Exposed to Java as a static getSharedInstance so callers reach the same object.
         */
        @JvmStatic val sharedInstance: DbPreferences
            @JvmName("getSharedInstance")
            get() {
                return instance
            }
    }

    /**
     * True whenever a row exists for the key, even if its stored value is blank.
     */
    override fun contains(key: String): Boolean {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(key)
        return kvEntry != null
    }

    /**
     * Returns the same object, so put calls made on the editor go to the database immediately.
     */
    override fun edit(): SharedPreferences.Editor {
        return this
    }

    override fun getAll(): MutableMap<String, *>? {
        return null
    }

    /**
     * toBoolean is true only for "true", case ignored; putBoolean writes "true" or "false", so
     * values round-trip, while a stored "yes" reads as false.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(key)
        if (kvEntry == null || kvEntry.value.isNullOrBlank()) {
            return defValue
        } else {
            return kvEntry.value.toBoolean()
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(key)
        if (kvEntry == null || kvEntry.value.isNullOrBlank()) {
            return defValue
        } else {
            return kvEntry.value.toFloat()
        }
    }

    override fun getInt(key: String, defValue: Int): Int {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(key)
        if (kvEntry == null || kvEntry.value.isNullOrBlank()) {
            return defValue
        } else {
            return kvEntry.value.toInt()
        }
    }

    /**
     * toLongOrDefault falls back to defValue for text that is not a number, so a stored "abc"
     * returns defValue.
     */
    override fun getLong(key: String, defValue: Long): Long {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(key)
        if (kvEntry == null || kvEntry.value.isNullOrBlank()) {
            return defValue
        } else {
            return kvEntry.value.toLongOrDefault(defValue)
        }
    }

    /**
     * Because blank text returns defValue, putString(key, null) stores "" and a later read gives
     * defValue back instead of null.
     */
    override fun getString(key: String, defValue: String?): String? {
        val kvEntry = BaseApplication.getInstance().getDatabase().kvDao().findByKey(toDbKey(key))
        if (kvEntry == null || kvEntry.value.isNullOrBlank()) {
            return defValue
        } else {
            return kvEntry.value
        }
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return null
    }

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        val str: String = if (value) {
            "true"
        } else {
            "false"
        }
        writeValue(key, str)
        return this
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        writeValue(key, value.toString())
        return this
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        writeValue(key, value.toString())
        return this
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        writeValue(key, value.toString())
        return this
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        writeValue(key, value)
        return this
    }

    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
        throw UnsupportedOperationException("")
    }

    /**
     * Deletes the row found under the same toDbKey mapping that writeValue uses.
     */
    override fun remove(key: String): SharedPreferences.Editor {
        val dbKey = toDbKey(key)
        BaseApplication.getInstance().getDatabase().kvDao().deleteByKey(dbKey)
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        throw UnsupportedOperationException("")
    }

    /**
     * Each put has already written its value, so nothing is pending here.
     */
    override fun commit(): Boolean {
        return true
    }

    override fun apply() {
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }

    /**
     * Null is stored as an empty string; any exception from the insert is caught and printed
     * inside SafeExecutor.runSafely and never reaches the caller.
     */
    fun writeValue(key: String, value: String?): Boolean {
        SafeExecutor.runSafely {
            val dbKey = toDbKey(key)
            BaseApplication.getInstance().getDatabase().kvDao().insert(
                KvEntry(
                    0,
                    dbKey,
                    value ?: ""
                )
            )
        }
        return true
    }

    /**
     * The template returns the key text as given, so "a" maps to "a"; getString, remove and
     * writeValue go through it.
     */
    fun toDbKey(key: String): String {
        return "$key"
    }

    fun flush() {
    }
}
