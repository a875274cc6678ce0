/*
 * Delegate provider that builds a FloatPreference keyed by key, or by the property's name when key
 * is null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class FloatPreferenceProvider(val key: String?) : PrefProperty<Float> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): FloatPreference {
        return FloatPreference(key ?: property.name)
    }
}
