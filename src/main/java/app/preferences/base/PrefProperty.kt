package app.preferences.base

import app.preferences.owner.PrefOwner
import kotlin.properties.ReadOnlyProperty

/** Declares a preference: reading the property gives its typed delegate */
interface PrefProperty<T> : ReadOnlyProperty<PrefOwner, PrefDelegateBase<T>>
