/*
 * Callback that dismisses the captured BusinessDialog whenever it is invoked.
 */
package com.zy.gamapp.family

internal class FamilyDataActivityBindDataOnOpenClosure1x1(private val businessDialog: BusinessDialog) : Function0<Unit> {
    override fun invoke() {
        businessDialog.dismiss()
    }
}
