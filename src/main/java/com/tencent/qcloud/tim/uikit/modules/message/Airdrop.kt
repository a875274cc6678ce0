/*
 * Carries one airdrop gift bag's data, with its template details, its owner and its price, count
 * and timing fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message

import com.tencent.qcloud.tim.uikit.modules.bean.UserBase
import java.util.ArrayList

data class Airdrop(
    val templateDetails: ArrayList<TemplateDetail>,
    val name: String,
    val salePrice: String,
    val hint: String,
    var select: Boolean,
    val id: String,
    val icon: String,
    val iconTimeOut: String,
    val userBase: UserBase,
    val originalPrice: Int,
    val balance: Int,
    val giftBalanceCount: Int,
    val giftCount: Int,
    val status: Int,
    val remainingSec: Int,
    val displayMd5: String,
    val displayUrl: String,
    val giftName: String
)
