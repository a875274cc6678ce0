/*
 * Click handler for a party-info view. If the cached family's id matches the room's familyId, it
 * calls openFamilyChat on that cached family. Otherwise it starts FamilyDataActivity from the
 * fragment and passes the room's familyId under the "extraCommon" extra.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.content.Intent
import android.view.View
import family.state.FamilyCache
import com.zy.gamapp.base.openFamilyChat
import com.zy.gamapp.family.FamilyDataActivity
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

internal class BaseRoomLiveFragmentBindingPartyInfoClosure7(
    private val voiceBean: VoiceRoomInfo,
    private val fragment: BaseRoomLiveFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val isCurrentFamilyId = FamilyCache.hasFamily()
                && FamilyCache.familyWrap?.family?.id == voiceBean.familyId

        if (isCurrentFamilyId) {
            val familyInfo = if (FamilyCache.hasFamily()) {
                FamilyCache.familyWrap?.family
            } else {
                null
            }

            // The family is read again as a nullable value, so the chat only opens when a family
            // object actually exists in the cache.
            if (familyInfo != null) {
                familyInfo.openFamilyChat()
            }
        } else {
            val intent = Intent(fragment.requireActivity(), FamilyDataActivity::class.java)
            intent.putExtra("extraCommon", voiceBean.familyId)
            fragment.startActivity(intent)
        }
    }
}
