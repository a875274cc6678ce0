/*
 * Immutable value with a player's id, account, tokens, game URLs and version, every field
 * nullable.
 */
package com.zy.gamapp.model.responseBean

data class Player(
    val userid: Long?,
    val account: String?,
    val token: String?,
    val watchToken: String?,
    val add_money_result: Int?,
    val gameurl: String?,
    val continueToken: String?,
    val guestWatchUrl: String?,
    val downzipurl: String?,
    val version: String?,
)
