/*
 * Holds nullable game account, link, token and result strings plus an end time, each defaulting to
 * null.
 */
package com.zy.gamapp.model.responseBean

/**
 * Only endTime is val; all other fields can be reassigned after construction.
 */
data class CreateGamePlayerDTO(
    var account: String? = null,//游戏账号
    var userid: String? = null,
    var gameurl: String? = null,//游戏链接
    var continueToken: String? = null,
    var token: String? = null,
    var watchToken: String? = null,
    var add_money_result: String? = null,
    var toAccount: String? = null,
    var gameId: String? = null,
    var sameGender: String? = null,
    val endTime: Long? = null,
)
