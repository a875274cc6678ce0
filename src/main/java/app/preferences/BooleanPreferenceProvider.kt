/*
 * Delegate provider that builds a BooleanPreference keyed by key, or by the property's name when
 * key is null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class BooleanPreferenceProvider(val key: String?) : PrefProperty<Boolean> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): BooleanPreference {
        return BooleanPreference(key ?: property.name)
    }
}
