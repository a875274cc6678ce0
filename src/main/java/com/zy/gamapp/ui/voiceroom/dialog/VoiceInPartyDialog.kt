/*
 * A bottom popup showing one voice party: its avatar, title, the avatars of users on the mic and
 * its heat value. An Enter button opens that party's live room. Set voicePartyList before the
 * popup is shown. onCreate binds the layout and fills it through updateParty.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogVoiceInPartyBinding
import com.zy.gamapp.family.Router
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.toggleVisibility
import me.jessyan.autosize.utils.AutoSizeUtils

class VoiceInPartyDialog(context: Context) : BottomPopupView(context) {

    /**
     * Assigned only in onCreate, so calling updateParty before creation throws.
     */
    lateinit var binding:DialogVoiceInPartyBinding
    /**
     * Read when the popup is created and when Enter is tapped. A later change is shown only by
     * calling updateParty.
     */
    var voicePartyList:VoicePartyList?=null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_voice_in_party
    }

    fun updateParty(
        party: VoicePartyList,
    ) {
        GlideKtxUtils.loadCornerImageFromView(
            binding.ivHead,
            party.partyAvatar,
            binding.ivHead,
            8
        )
        binding.tvName.text = party.partyTitle
        val micUserList = party.micUsers
        if (micUserList != null) {
            binding.imgListView.itemWidth = AutoSizeUtils.dp2px(context, 22f)
            binding.imgListView.margin = AutoSizeUtils.dp2px(context, 5.5f)
            val headList = ArrayList<String>()
            micUserList.forEach {
                headList.add(it.headImgUrl)
            }
            // More than five users: show four avatars plus the total count
            if (micUserList.size > 5) {
                binding.tvHoldMicNumber.toggleVisibility(true)
                binding.tvHoldMicNumber.text = micUserList.size.toString()
                binding.imgListView.maxItem = 4
            } else {
                // With five or fewer users, e.g. 5, all five avatars show and the count label is
                // hidden.
                binding.imgListView.maxItem = 5
                binding.tvHoldMicNumber.toggleVisibility(false)
            }
            binding.imgListView.setData(headList)
        }
        // A null or empty list sets the count label to "+" without changing its visibility.
        if (micUserList.isNullOrEmpty()) {
            binding.tvHoldMicNumber.text ="+"
        }
        binding.tvHotValue.text = ""+party.partyValue
    }
    override fun onCreate() {
        super.onCreate()
        // If the popup was dismissed before creation, binding stays unset and no click handler is
        // attached.
        if (isDismiss) return
        binding = DialogVoiceInPartyBinding.bind(popupImplView)
        voicePartyList?.let { 
            updateParty(it)
        }

        // The popup is dismissed even when no party was set.
        binding.btnEnter.setOnSingleClickListener {
            voicePartyList?.let { 
                Router.routeToTalkLiveRoom(it.id)
            }
            dismiss()
        }
    }
}
