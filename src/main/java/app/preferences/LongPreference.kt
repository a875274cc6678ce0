/*
 * Backs a nullable Long property with the owner's SharedPreferences under one fixed key. A missing
 * key stands for null.
 */
package app.preferences

import androidx.core.content.edit
import app.preferences.base.PrefDelegateBase
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class LongPreference(override val key: String) : PrefDelegateBase<Long> {
    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: Long?) {
        // A null assignment removes the key, so a later read gives null instead of 0.
        value ?: return thisRef.sharedPreferences.edit { remove(key) }
        thisRef.sharedPreferences.edit { putLong(key, value) }
    }

    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): Long? {
        // The contains check means the 0 default never masks a missing key.
        if (!thisRef.sharedPreferences.contains(key)) return null
        return thisRef.sharedPreferences.getLong(key, 0)
    }
}
