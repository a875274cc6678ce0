/*
 * Single-field immutable value type wrapping the integer isDirectjoin.
 */
package com.zy.gamapp.family

data class JoinWays(
    val isDirectjoin:Int
)
