/*
 * Stateless no-argument callback, kept as a single shared object, whose invoke does nothing.
 */
package com.zy.gamapp.family

internal object FamilyDataActivityClickApplyOnSuccessfulClosure2x2 : Function0<Unit> {
    override fun invoke() {

    }
}
