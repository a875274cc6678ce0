/*
 * Gives plaza fragments a shared notice popup. alertContent sets up a BaseXpopup with a fixed
 * title, confirm text and button styling, then shows it through an XPopup builder that ignores
 * outside taps and back presses, so only the popup's buttons close it. The companion's runBlock
 * just calls run on a ConfirmAction.
 */
package com.zy.gamapp.family

import actions.ConfirmAction
import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

abstract class BasePlazaFragment<VB : ViewBinding, VM : BaseViewModel> : BaseMvvmFragment<VB, VM>() {
    override val viewModel: VM
        get() = TODO("Not yet implemented")

    internal fun alertContent(content: String, block: () -> Unit) {
        // Blank content, whether empty or only whitespace, returns early and no popup appears.
        if (content.isBlank()) return
        val xpopup = BaseXpopup(requireActivity())
        xpopup.setContent(content)
        xpopup.setTitle("温馨提示")
        xpopup.setCancelText("")
        xpopup.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn3)
        xpopup.cancelTextColor = Color.parseColor("#333333")
        xpopup.setConfirmText("确认")
        xpopup.clearTitleBold()
        // The caller's block runs only from this button click listener, not when the popup is
        // built.
        xpopup.setOnBtnClickListener { block() }
        XPopup.Builder(requireActivity())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .navigationBarColor(Color.BLACK)
            .asCustom(xpopup).show()
    }

    companion object {
        /** Runs a confirm popup's block (BasePlazaConfirmListener) */
        @JvmStatic
        fun runBlock(action: ConfirmAction) = action.run()
    }
}
