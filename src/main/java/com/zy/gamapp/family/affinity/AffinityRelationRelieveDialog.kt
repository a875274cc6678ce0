/*
 * Shows a confirm/cancel dialog for one relation, whose id comes in through the fragment arguments
 * set by newInstance. Confirming passes that id and the code 1 to affinityOperations on
 * AffinityViewModel, then closes the dialog. The view model comes from the activity scope, so any
 * other code in that activity that asks for it gets the same instance.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.faceunity.nama.dialog.BaseDialogFragment
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.DialogAffinityRelationRelieveBinding

class AffinityRelationRelieveDialog : BaseDialogFragment<DialogAffinityRelationRelieveBinding>() {
    /**
     * Lazy, so requireActivity is not called until the first confirm click, which comes after the
     * fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(AffinityViewModel::class.java)
    }

    private var click: (() -> Unit)? = null

    companion object {
        fun newInstance(relationId: Long): AffinityRelationRelieveDialog {
            val dialog = AffinityRelationRelieveDialog()
            val args = Bundle()
            args.putLong("relationId", relationId)
            dialog.arguments = args
            return dialog
        }
    }

    override fun createDialogView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        myBinding = DialogAffinityRelationRelieveBinding.inflate(inflater!!, container, false)
        return myBinding.root
    }

    override fun initView(view: View?) {
        // getLong gives 0 when the key is absent, so a dialog not built by newInstance sends
        // relation id 0.
        val relationId = arguments?.getLong("relationId") ?: 0L

        myBinding.tvConfirm.setOnDebouncedClickListener {
            viewModel.affinityOperations(relationId, 1)
            // Closes without waiting for the operation, so the result is only visible through the
            // view model.
            dismiss()
        }

        myBinding.tvCancel.setOnDebouncedClickListener {
            dismiss()
        }
    }

    fun setClickResult(click: () -> Unit) {
        this.click = click
    }
}
