/*
 * Delegate provider that builds a StringSetPreference keyed by key, or by the property's name when
 * key is null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class StringSetPreferenceProvider(val key: String?) : PrefProperty<Set<String>> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): StringSetPreference {
        return StringSetPreference(key ?: property.name)
    }
}
