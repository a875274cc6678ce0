/*
 * Shows a short toast saying the user account is deregistered.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.ToastUtils

internal object FamilyMemberListActivityInitViewClosure4x1 : Function0<Unit> {
    override fun invoke() {
        ToastUtils.showShort("用户已注销")
    }
}
