package com.zy.gamapp.ui.live.dialog

import android.view.View
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse

internal class LiveAudienceFansGroupDialogInitFragmentClosure1x2(
    private val dialog: LiveAudienceFansGroupDialog
) : (List<FansGroupTaskResponse.FansEquity>) -> Unit {
    override fun invoke(equities: List<FansGroupTaskResponse.FansEquity>) {
        // A null adapter skips the list update, but the panel visibility is still set from the new
        // list.
        dialog.privilegeAdapter?.setList(equities)
        // The privilege panel is only shown on the second tab when there is something to list
        if (equities.isNotEmpty() && dialog.selectedTab == 1) dialog.binding.llFansGroupPrivilege.visibility = View.VISIBLE else dialog.binding.llFansGroupPrivilege.visibility = View.GONE
    }
}
