package app.preferences.base

import app.preferences.owner.PrefOwner
import kotlin.properties.ReadWriteProperty

/** One preference of an owner's file, stored under key; null when nothing is stored */
interface PrefDelegateBase<T> : ReadWriteProperty<PrefOwner, T?> {
    val key: String
}
