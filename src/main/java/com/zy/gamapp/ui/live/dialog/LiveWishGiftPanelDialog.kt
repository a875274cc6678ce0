/*
 * Shows a bottom sheet, with a transparent window and no dimming, that hosts a
 * LiveWishGiftFragment in its frameLayout and passes gift sends on to an outside callback. When
 * the fragment reports a send, the dialog calls callBack with the gift, the fragment's position
 * and its own giftPosition, then dismisses itself. Tapping ivBack also dismisses it. Set callBack
 * and giftPosition before the user can send, because both are read at send time.
 */
package com.zy.gamapp.ui.live.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLiveWishGiftPanelBinding
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.ui.live.fragment.LiveWishGiftFragment

class LiveWishGiftPanelDialog : BottomSheetDialogFragment() {
    lateinit var binding: DialogLiveWishGiftPanelBinding
    /**
     * Optional. When it is null, a send still closes the dialog but nothing is reported.
     */
    var callBack: GiftSendCallback? = null
    var fragment: LiveWishGiftFragment? = null
    /**
     * Passed through unchanged as the third argument of onSend. It stays 0 unless the caller sets
     * it.
     */
    var giftPosition: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing the background and the dim keeps everything behind the sheet visible and
        // undarkened.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()?.setDimAmount(0f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogLiveWishGiftPanelBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Each time the view is created, a new fragment instance replaces whatever frameLayout
        // held before.
        this.fragment = LiveWishGiftFragment.newInstance()
        if (fragment != null) {
            fragment!!.setListener(object : LiveWishGiftFragment.GiftListener {
                // The fragment's dismiss request is ignored. The sheet closes only after a send or
                // through ivBack.
                override fun dismiss() {
                }

                override fun sendGift(bean: GiftListBean?, position: Int) {
                    if (callBack != null) {
                        callBack!!.onSend(bean, position, giftPosition)
                    }
                    dismissFromSend(this@LiveWishGiftPanelDialog)
                }
            })
            // commitAllowingStateLoss lets this run even after state is saved, but the change may
            // be lost if that state is later restored.
            getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment!!).commitAllowingStateLoss()
        }
        binding.ivBack.setOnClickListener { v: View? -> onCloseClick(this, v) }
    }

    fun dismissDialog() {
        dismiss()
    }

    interface GiftSendCallback {
        fun onSend(gift: GiftListBean?, position: Int, giftPosition: Int)
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: LiveWishGiftPanelDialog, v: View?) {
            dialog.dismiss()
        }

        @JvmStatic
        fun dismissFromSend(dialog: LiveWishGiftPanelDialog) {
            dialog.dismissDialog()
        }
    }
}
