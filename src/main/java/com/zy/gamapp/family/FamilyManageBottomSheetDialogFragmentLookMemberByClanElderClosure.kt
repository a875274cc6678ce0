package com.zy.gamapp.family

import com.blankj.utilcode.util.ToastUtils

/**
 * Run after a closed account was removed from the family by the clan elder.
 */
object FamilyManageBottomSheetDialogFragmentLookMemberByClanElderClosure : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("该账号已注销，已移出家族")
    }
}
