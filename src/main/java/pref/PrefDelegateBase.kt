package pref

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import store.PrefOwner

/**
 * One preference of an owner's file under key: reads what is stored (null when nothing is), writes
 * by the value's type, and removes the key when set to null.
 */
open class PrefDelegateBase<T>(val key: String) : ReadWriteProperty<PrefOwner, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: PrefOwner, property: KProperty<*>): T? =
        thisRef.sharedPreferences.all[key] as T?

    override fun setValue(thisRef: PrefOwner, property: KProperty<*>, value: T?) {
        val editor = thisRef.sharedPreferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}

/** Declares a preference: its key is the given one, else the property's name */
open class PrefProperty<T>(private val key: String? = null) :
    kotlin.properties.PropertyDelegateProvider<PrefOwner, PrefDelegateBase<T>> {
    override fun provideDelegate(thisRef: PrefOwner, property: KProperty<*>): PrefDelegateBase<T> =
        PrefDelegateBase(key ?: property.name)
}
