/*
 * Gson maps the balance response into this class: the JSON keys fund, amount3 and amount2 fill the
 * renamed fields, and totalincome and cnt arrive as strings.
 */
package com.zy.gamapp.redpackage

import com.google.gson.annotations.SerializedName

data class PaymentBalanceResult (
    val amount: Double,
    @SerializedName("fund")
    val totalAccount: Double,
    @SerializedName("amount3")
    val blockedBalance: Double,
    @SerializedName("amount2")
    val withDrawalsAccount: Double,
    @SerializedName("totalincome")
    val totalIncome: String = "",
    @SerializedName("cnt")
    val totalCount: String = "",
)
