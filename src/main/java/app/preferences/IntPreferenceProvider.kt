/*
 * Delegate provider that builds an IntPreference keyed by key, or by the property's name when
 * null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class IntPreferenceProvider(val key: String?) : PrefProperty<Int> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): IntPreference {
        return IntPreference(key ?: property.name)
    }
}
