/*
 * A bottom sheet offers two room types and reports the choice. The caller sets type before showing
 * to pick which row starts highlighted, and assigns listener; a row click stores its type, swaps
 * the icons and dismisses, and dismiss passes type to listener.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogVoiceRoomTypeBinding

class VoicePartyTypeDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_voice_room_type
    }

    lateinit var binding: DialogVoiceRoomTypeBinding
    // 0 = anyone may join, 1 = family members only
    var type = 0
    /**
     * Must be assigned before dismiss runs, or reading this lateinit field there throws.
     */
    lateinit var listener : (type:Int)->Unit

    override fun onCreate() {
        super.onCreate()
        binding = DialogVoiceRoomTypeBinding.bind(popupImplView)

        // Any value other than 0 highlights the family-only row: type 2 shows as family-only yet
        // stays 2.
        if(type == 0){
            binding.ivAnySel.setImageResource(R.mipmap.zentetec_ic_party_type_sel)
            binding.ivOnlyFamily.setImageResource(R.mipmap.zentetec_ic_party_type_nor)
        }else{
            binding.ivAnySel.setImageResource(R.mipmap.zentetec_ic_party_type_nor)
            binding.ivOnlyFamily.setImageResource(R.mipmap.zentetec_ic_party_type_sel)
        }
        binding.anyLayout.setOnClickListener{
            type = 0
            binding.ivAnySel.setImageResource(R.mipmap.zentetec_ic_party_type_sel)
            binding.ivOnlyFamily.setImageResource(R.mipmap.zentetec_ic_party_type_nor)
            dismiss()
        }

        binding.onlyFamilyLayout.setOnClickListener{
            type = 1
            binding.ivAnySel.setImageResource(R.mipmap.zentetec_ic_party_type_nor)
            binding.ivOnlyFamily.setImageResource(R.mipmap.zentetec_ic_party_type_sel)
            dismiss()
        }
    }

    override fun dismiss() {
        // Runs on every dismiss call, so one not made by a row click reports type unchanged.
        listener.invoke(type)
        super.dismiss()
    }
}
