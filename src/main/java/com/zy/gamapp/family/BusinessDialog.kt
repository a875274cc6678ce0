/*
 * Dialog configured through its public properties, which onCreate reads once to fill the inflated
 * layout. Set them before the dialog is first shown, since changes made after onCreate are not
 * applied. The positive button runs block and then dismisses; the close button only dismisses.
 */
package com.zy.gamapp.family

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogBusinessBinding
import com.zy.gamlib.base.ktx.onClick

class BusinessDialog(
    val activity: AppCompatActivity
) : Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {

    lateinit var binding: DialogBusinessBinding

    var content: CharSequence = ""
    var btnText: CharSequence = ""
    var includeView: View? = null
    var isShowClose: Boolean = true
    var block: (() -> Unit)? = null
    /**
     * Sentinels: positiveBtnRes below 0 and backgroundRes 0 keep the layout's own drawables; the
     * two margins and btnHeight are applied only when above 0, in pixels.
     */
    var positiveBtnRes: Int = -1
    var backgroundRes: Int = 0
    var contentViewMaginTop: Int = -1
    var btnViewMaginTop: Int = -1
    var btnHeight: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBusinessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (backgroundRes != 0) {
            binding.headerImg.setImageResource(backgroundRes)
        }
        // Blank or whitespace-only content hides the text view entirely.
        if (content.isNotBlank()) {
            binding.content.text = content
            binding.content.visibility = View.VISIBLE
        } else {
            binding.content.visibility = View.GONE
        }
        // includeView is added at full size to contentView; it must not already have a parent, or
        // addView throws IllegalStateException.
        includeView?.let {
            binding.contentView.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            binding.contentView.visibility = View.VISIBLE
        }
        binding.positiveBtn.text = btnText
        binding.positiveBtn.onClick {
            block?.invoke()
            dismiss()
        }
        // A blank btnText hides the button, so block can then never run.
        binding.positiveBtn.visibility =
            if (btnText.isNotBlank()) View.VISIBLE else View.GONE

        binding.close.onClick { dismiss() }
        if (positiveBtnRes >= 0) {
            binding.positiveBtn.setBackgroundResource(positiveBtnRes)
        }
        if (contentViewMaginTop > 0) {
            val param = binding.contentContainer.layoutParams as ConstraintLayout.LayoutParams
            param.topMargin = contentViewMaginTop
            binding.contentContainer.layoutParams = param
        }
        if (btnViewMaginTop > 0) {
            val param = binding.positiveBtn.layoutParams as ConstraintLayout.LayoutParams
            param.topMargin = btnViewMaginTop
            binding.positiveBtn.layoutParams = param
        }
        if (btnHeight > 0) {
            val param = binding.positiveBtn.layoutParams as ConstraintLayout.LayoutParams
            param.height = btnHeight
            binding.positiveBtn.layoutParams = param
        }
        // isShowClose is applied last, after the close listener is set, so hiding it only removes
        // the view from sight.
        binding.close.visibility =
            if (isShowClose) View.VISIBLE else View.GONE
    }

}
