/*
 * Immutable holder pairing a detail text and nick with a CPToMember.
 */
package com.zy.gamapp.family

data class CPDetail(
    val detail: String,
    val nick: String,
    val toMember: CPToMember
)
