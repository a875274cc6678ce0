/*
 * A centered dialog showing an invitation to take a seat, with the inviter's nickname and avatar.
 * The caller must set nickName, url and accept before showing it. Declining only closes the
 * dialog. Accepting runs accept and then closes it.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogReceiveInviteTakeSeatBinding
import com.zy.gamlib.base.ktx.setDebouncedClickListener

class ReceivedInviteTakeSeatDialog(val activity: AppCompatActivity) : Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {

    private lateinit var binding: DialogReceiveInviteTakeSeatBinding
    /**
     * If this is unset when the dialog is created, onCreate dismisses at once; url and accept are
     * not checked.
     */
    lateinit var nickName :String
    lateinit var url :String
    lateinit var accept:()->Unit

    /**
     * Only delegates to Dialog.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.TopDialogAnimation)
        binding = DialogReceiveInviteTakeSeatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if(!this::nickName.isInitialized){
            dismiss()
            return
        }
        binding.title.text = nickName
        // The avatar comes from url, with a default head image shown while it loads.
        Glide.with(activity).load(url).placeholder(R.drawable.zentetec_default_head).into(binding.avatar)
        binding.navBtn.setDebouncedClickListener {
            dismiss()
        }
        binding.positiveBtn.setDebouncedClickListener{
            // accept runs before dismiss, so the caller's action is started even though the dialog
            // then closes.
            accept()
            dismiss()
        }
    }

}
