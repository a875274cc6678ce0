/*
 * Builds a PrefDelegate for each property. On provideDelegate it asks the wrapped provider for the
 * base delegate, then attaches the shared default value to it.
 */
package app.prefs.delegate

import store.PrefOwner
import pref.PrefDelegateBase
import delegates.PropertyDelegate
import delegates.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PrefDelegateProvider<T>(
    propertyDelegateProvider: PropertyDelegateProvider<in PrefOwner, out PrefDelegateBase<T>>,
    private val defaultValue: T
) : PropertyDelegateProvider<PrefOwner, PropertyDelegate<PrefOwner, T>> {

    /**
     * Unchecked cast that drops the in/out variance so provideDelegate can be called with a
     * PrefOwner.
     */
    private val provider = propertyDelegateProvider as PropertyDelegateProvider<PrefOwner, PrefDelegateBase<T>>

    override fun provideDelegate(thisRef: PrefOwner, property: KProperty<*>): PropertyDelegate<PrefOwner, T> {
        return PrefDelegate(provider.provideDelegate(thisRef, property), defaultValue)
    }
}
