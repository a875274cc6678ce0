/*
 * Wraps CoverItem entries in an ArrayList, whose contents holders can change in place.
 */
package com.zy.gamapp.family

data class CoverData(
    val list: ArrayList<CoverItem>
)
