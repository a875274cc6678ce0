/*
 * Bottom sheet that shows the family owner protocol as HTML text, with one button that closes it.
 * As soon as its view is created, it records in per-user preferences that the owner accepted the
 * protocol for familyId. familyId must therefore be assigned before showing. show() needs the
 * hostActivity passed to the constructor, otherwise the !! throws.
 */
package com.zy.gamapp.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.BottomSheetFamilyOwnerConfirmResponsibilityBinding

class FamilyOwnerComfirmBottomSheetDialogFragment(val hostActivity: AppCompatActivity? = null) :
    BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetFamilyOwnerConfirmResponsibilityBinding

    var familyId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set in onCreate, before the base class builds the dialog.
        setStyle(
            STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetFamilyOwnerConfirmResponsibilityBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so older
        // devices fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.content.text = Html.fromHtml(
                getString(R.string.user_family_owner_protocol), Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.content.text = Html.fromHtml(getString(R.string.user_family_owner_protocol))
        }
        binding.positiveBtn.setOnSingleClickListener { dismiss() }
        // The preferences file is named by the current user id, so acceptance is kept per user and
        // per family; it is written when the sheet is displayed, not when the button is pressed.
        val spUtils = SPUtils.getInstance(UserInfo.getInstance().userId)
        spUtils.put("sp_owner_acceopt_family_protocol_familyid_${familyId}", true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        return d
    }

    override fun onStart() {
        super.onStart()
    }

    fun show() {
        show(hostActivity!!.supportFragmentManager, "FamilyOwnerComfirmBottomSheetDialogFragment")
    }
}
