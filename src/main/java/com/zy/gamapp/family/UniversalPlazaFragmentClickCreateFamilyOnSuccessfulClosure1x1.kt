package com.zy.gamapp.family

/**
 * An empty callback: invoking it does nothing.
 */
object UniversalPlazaFragmentClickCreateFamilyOnSuccessfulClosure1x1 : () -> Unit {
    override fun invoke() {

    }
}
