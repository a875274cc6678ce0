/*
 * Immutable nickname display settings compared by value; width and len are plain integers without
 * range checks.
 */
package com.zy.gamapp.family

data class CPNick(
    val len: Int,
    val url: String,
    val fontColor: String,
    val width: Int
)
