/*
 * Game-creation result whose status, desc, guid and players are all required non-null values.
 */
package com.zy.gamapp.model.responseBean

data class SmallGameCreateResponse(
    val status: Int,
    val desc: String,
    val guid: String,
    val players: List<Player>
)
