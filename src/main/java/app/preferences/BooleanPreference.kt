/*
 * Backs a nullable Boolean property with the owner's SharedPreferences under one fixed key. A
 * missing key stands for null.
 */
package app.preferences

import androidx.core.content.edit
import app.preferences.base.PrefDelegateBase
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class BooleanPreference(override val key: String) : PrefDelegateBase<Boolean> {
    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: Boolean?) {
        // A null assignment removes the key rather than writing false, so later reads return null.
        value ?: return thisRef.sharedPreferences.edit { remove(key) }
        thisRef.sharedPreferences.edit { putBoolean(key, value) }
    }

    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): Boolean? {
        // Checking contains first separates a stored false from an absent key.
        if (!thisRef.sharedPreferences.contains(key)) return null
        return thisRef.sharedPreferences.getBoolean(key, false)
    }
}
