/*
 * Holds one Baron value for each of eight named ranks; every field shares that type.
 */
package com.zy.gamapp.business

data class CardInfo(
    val baron: Baron,
    val duke: Baron,
    val earl: Baron,
    val emperor: Baron,
    val king: Baron,
    val knight: Baron,
    val marquis: Baron,
    val viscount: Baron
)
