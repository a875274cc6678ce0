/*
 * Backs a nullable string-set property with the owner's SharedPreferences under one fixed key. A
 * missing key stands for null.
 */
package app.preferences

import androidx.core.content.edit
import app.preferences.base.PrefDelegateBase
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class StringSetPreference(override val key: String) : PrefDelegateBase<Set<String>> {
    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: Set<String>?) {
        // A null assignment removes the key, while an empty set is stored as a real value.
        value ?: return thisRef.sharedPreferences.edit { remove(key) }
        thisRef.sharedPreferences.edit { putStringSet(key, value) }
    }

    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): Set<String>? {
        // Absence returns null here, so the emptySet default below never stands in for a missing
        // key.
        if (!thisRef.sharedPreferences.contains(key)) return null
        return thisRef.sharedPreferences.getStringSet(key, emptySet())
    }
}
