package com.zy.gamapp.family

import com.blankj.utilcode.util.ToastUtils

/**
 * The clan elder's menu for a member, by index of the list lookMemberByClanElder shows:
 * 0 appoint or dismiss deputy, 1 appoint or dismiss elder, 2 mute or unmute, 3 report,
 * 4 family blacklist, 5 remove from the family; -1 (cancel) does nothing.
 */
class FamilyManageBottomSheetDialogFragmentLookMemberByClanElderClosure2(
    private val item: FamilyMemberListItem,
    private val fragment: FamilyManageBottomSheetDialogFragment
) : (Int, List<CharSequence>) -> Unit {

    override fun invoke(index: Int, datas: List<CharSequence>) {
        when (index) {
            0 -> changeTo(if (Family.isDeputy(item.positionLevel)) Family.POSITION_LEVEL_MEMBER else Family.POSITION_LEVEL_DEPUTY, datas[index])
            1 -> changeTo(if (Family.isElder(item.positionLevel)) Family.POSITION_LEVEL_MEMBER else Family.POSITION_LEVEL_ELDER, datas[index])
            2 -> fragment.prohibition(item)
            3 -> fragment.report(item)
            4 -> fragment.alertContent(item, "确定将${item.userBase.nickName}拉入家族黑名单吗？") {
                fragment.addToFamilyBlackList(item)
            }
            5 -> fragment.alertContent(item, "确定将${item.userBase.nickName}移出家族吗？") {
                fragment.kickoff(item) { ToastUtils.showShort("已移出家族") }
            }
        }
    }

    private fun changeTo(positionLevel: Int, action: CharSequence) {
        fragment.changePosition(item, item.userId, positionLevel) {
            ToastUtils.showShort("已$action")
        }
    }
}
