/*
 * Delegate provider that builds a StringPreference keyed by key, or by the property's name when
 * key is null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class StringPreferenceProvider(val key: String?) : PrefProperty<String> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): StringPreference {
        return StringPreference(key ?: property.name)
    }
}
