/*
 * Dismisses the given BusinessDialog each time it is invoked.
 */
package com.zy.gamapp.family

internal class MyPlazaFragmentV2BindMyFamilyClosure2x1(private val businessDialog: BusinessDialog) :
    () -> Unit {
    override fun invoke() {
        businessDialog.dismiss()
    }

}
