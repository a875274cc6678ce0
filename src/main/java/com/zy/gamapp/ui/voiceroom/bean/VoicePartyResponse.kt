package com.zy.gamapp.ui.voiceroom.bean

import com.zy.gamapp.model.responseBean.LiveRoomResponse

/**
 * Every field is nullable and starts null, so read each one with a null check.
 */
class VoicePartyResponse {
    var userLikeList: ArrayList<LiveRoomResponse.LikeLiver>? = null
    var partyInfo: VoiceRoomInfo?=null
    var voicePartyInfos:ArrayList<VoicePartyList>?=null

}
