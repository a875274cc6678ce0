/*
 * Wraps a mutable java.util ArrayList of Airdrop entries in a single data class.
 */
package com.tencent.qcloud.tim.uikit.modules.message

import java.util.ArrayList

data class AirdropList(
    val list: ArrayList<Airdrop>
)
