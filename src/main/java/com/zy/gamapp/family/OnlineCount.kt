/*
 * Carries a single integer count in an immutable data class.
 */
package com.zy.gamapp.family

data class OnlineCount(
    val onlineCount: Int
)
