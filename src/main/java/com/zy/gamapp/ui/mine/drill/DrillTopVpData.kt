package com.zy.gamapp.ui.mine.drill

/**
 * All fields default to 0, so an empty instance is valid.
 */
data class DrillTopVpData(
    var retainExp: Int = 0,
    var previousExp: Int = 0,
    var price: Int = 0,

    var state: Int = 0,
    var exp: Int = 0,
    var nextExpDistance: Int = 0,
    val userLevel: Int = 0,//等级
    val expireDay: Int = 0//过期时间
) {
    /** The crystal value needed to reach this card's level: the card's price. */
    val nextExp: Int get() = price
}
