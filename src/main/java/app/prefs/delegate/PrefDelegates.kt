/*
 * Extension shortcuts that attach a default value, either to a PrefProperty as a provider or to a
 * ready PrefDelegateBase.
 */
package app.prefs.delegate

import store.PrefOwner
import pref.PrefDelegateBase
import pref.PrefProperty
import delegates.PropertyDelegate
import delegates.PropertyDelegateProvider

fun <T> PrefProperty<T>.withDefaultProvider(defaultValue: T): PropertyDelegateProvider<PrefOwner, PropertyDelegate<PrefOwner, T>> =
    PrefDelegateProvider(this, defaultValue)

/**
 * Wraps at once, unlike withDefaultProvider, which waits until provideDelegate runs.
 */
fun <T> PrefDelegateBase<T>.withDefault(defaultValue: T): PropertyDelegate<PrefOwner, T> = PrefDelegate(this, defaultValue)
