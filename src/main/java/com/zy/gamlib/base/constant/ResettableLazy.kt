/*
 * Holds a lazily computed value that reset() discards, so the next read runs the initializer
 * again. getValue uses double-checked locking on a volatile field, and the getValue operator lets
 * it back a by-delegated property.
 */
package com.zy.gamlib.base.constant

import kotlin.reflect.KProperty

class ResettableLazy<T>(private val initializer: () -> T) {

    /**
     * This private sentinel means a null returned by the initializer still counts as initialized.
     */
    private val UNINITIALIZED_VALUE = Any()

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    fun getValue(): T {
        if (_value == UNINITIALIZED_VALUE) {
            synchronized(this) {
                if (_value == UNINITIALIZED_VALUE) {
                    _value = initializer()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return _value as T
    }

    fun isInitialized() =
        _value != UNINITIALIZED_VALUE

    fun reset() {
        synchronized(this) {
            _value = UNINITIALIZED_VALUE
        }
    }
}

fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = ResettableLazy(initializer)

operator fun <T> ResettableLazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    getValue()
