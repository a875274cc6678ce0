/*
 * Backs a nullable String property with the owner's SharedPreferences under one fixed key. A
 * missing key stands for null.
 */
package app.preferences

import androidx.core.content.edit
import app.preferences.base.PrefDelegateBase
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class StringPreference(override val key: String) : PrefDelegateBase<String> {
    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: String?) {
        // A null assignment removes the key; an empty string is stored as a real value.
        value ?: return thisRef.sharedPreferences.edit { remove(key) }
        thisRef.sharedPreferences.edit { putString(key, value) }
    }

    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): String? {
        // Absent keys give null here, and a present key returns the stored string.
        return if (thisRef.sharedPreferences.contains(key)) thisRef.sharedPreferences.getString(key, null) else null
    }
}
