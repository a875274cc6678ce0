/*
 * Backs a nullable Float property with the owner's SharedPreferences under one fixed key. A
 * missing key stands for null.
 */
package app.preferences

import androidx.core.content.edit
import app.preferences.base.PrefDelegateBase
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class FloatPreference(override val key: String) : PrefDelegateBase<Float> {
    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: Float?) {
        // A null assignment removes the key, so a later read gives null instead of 0f.
        value ?: return thisRef.sharedPreferences.edit { remove(key) }
        thisRef.sharedPreferences.edit { putFloat(key, value) }
    }

    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): Float? {
        // The contains check means the 0f default never masks a missing key.
        if (!thisRef.sharedPreferences.contains(key)) return null
        return thisRef.sharedPreferences.getFloat(key, 0f)
    }
}
