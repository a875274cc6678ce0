/*
 * Wraps a PrefDelegateBase so that reads fall back to a fixed default until its key exists in
 * thisRef.sharedPreferences, while writes pass straight through.
 */
package app.prefs.delegate

import store.PrefOwner
import pref.PrefDelegateBase
import delegates.PropertyDelegate
import kotlin.reflect.KProperty

class PrefDelegate<T>(
    private val delegate: PrefDelegateBase<T>,
    private val defaultValue: T
) : PropertyDelegate<PrefOwner, T> {

    // 未保存过该键时返回默认值
    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): T {
        // When the key exists, the wrapped value is asserted non-null, so a stored null throws.
        return if (!thisRef.sharedPreferences.contains(delegate.key)) {
            this.defaultValue
        } else delegate.getValue(thisRef, property)!!
    }

    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: T) {
        delegate.setValue(thisRef, property, value)
    }
}
