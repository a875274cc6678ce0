package com.zy.gamapp.family

import com.blankj.utilcode.util.ToastUtils

/**
 * Run after a deputy removed a member from the family.
 */
object FamilyManageBottomSheetDialogFragmentLookMemberByDeputyClosure1x1 : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("已移出家族")
    }
}
