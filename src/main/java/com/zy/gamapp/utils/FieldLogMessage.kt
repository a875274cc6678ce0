/*
 * Turns a reflected field into name=value text for the wrapped event, opening private fields
 * first.
 */
package com.zy.gamapp.utils

import java.lang.reflect.Field

internal class FieldLogMessage(private val event: Any?) : Function1<Field, CharSequence> {
    override fun invoke(field: Field): CharSequence {
        field.isAccessible = true
        return "${field.name}=${field.get(event)}"
    }
}
