/*
 * Groups airdrop records with two Airdrop entries. Its remainingSec is a String, unlike Airdrop's
 * Int.
 */
package com.tencent.qcloud.tim.uikit.modules.message

import java.util.ArrayList

data class AirdropDetails(
    val records: ArrayList<AirdropRecord>,
    val giftBag: Airdrop,
    val familyGiftBagReceive: Airdrop,
    val remainingSec: String
)
