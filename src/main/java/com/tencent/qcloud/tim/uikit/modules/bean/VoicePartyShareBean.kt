/*
 * Holds a voice party's share details in read-only, non-null properties, with equality generated
 * from all ten.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

import java.util.ArrayList

/**
 * No property has a default, so every value must be passed when constructing.
 */
data class VoicePartyShareBean(
    val familyName:String,
    val onMicCount:Int,
    val onMicUserHeadImgUrls:ArrayList<String>,
    val partyAvatar:String,
    val partyOwner:String,
    val partyTitle:String,
    val partyVisible:Int,
    val roomId:String,
    val partyId:Long,
    val sourceUserId:String
)
