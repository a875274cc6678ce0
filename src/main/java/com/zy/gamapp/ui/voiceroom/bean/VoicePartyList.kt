/*
 * Summary of one voice party room for list display, carrying family, level, owner, mic users and
 * banners; its identity is the room id alone, through equals and hashCode.
 */
package com.zy.gamapp.ui.voiceroom.bean

import com.zy.gamapp.model.responseBean.BannerBean
import java.util.Objects

class VoicePartyList {
    var familyName: String?=null
    var familyId: Long=0
    var id: Long=0 //房间id
    var partyAvatar:String?=null
    var partyLabel:String?=null
    var partyLevel:Int=0
    var partyTitle:String?=null
    var partyValue:Long=0
    var partyOwner:Long=0
    var micCount:Int=0
    var roomId:String?=null
    var micUsers:ArrayList<VoiceMicUser>?=null
    var appBannerList:ArrayList<BannerBean>?=null

    /**
     * A fresh instance keeps id 0, so any two unset instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoicePartyList) return false
        val voicePartyList = other as VoicePartyList?
        return if (id != voicePartyList!!.id) false else true
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
