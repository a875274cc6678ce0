/*
 * Carries a single integer diamond balance.
 */
package com.zy.gamapp.family

data class Available(
    val diamondBalance: Int
)
