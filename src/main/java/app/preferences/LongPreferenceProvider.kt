/*
 * Delegate provider that builds a LongPreference keyed by key, or by the property's name when
 * null.
 */
package app.preferences

import app.preferences.base.PrefProperty
import app.preferences.owner.PrefOwner
import kotlin.reflect.KProperty

class LongPreferenceProvider(val key: String?) : PrefProperty<Long> {
    override operator fun getValue(thisRef: PrefOwner, property: KProperty<*>): LongPreference {
        return LongPreference(key ?: property.name)
    }
}
