package com.zy.gamapp.family

/**
 * Dialog callback that closes the dialog before starting the activity's apply request.
 */
internal class FamilyDataActivityShowAlertDialogClosure(private val businessDialog: BusinessDialog, private val activity: FamilyDataActivity) : Function0<Unit> {
    override fun invoke() {
        businessDialog.dismiss()
        activity.clickApply()
    }
}
