/*
 * Pairs family statistics with a Families result; famlies can be reassigned after construction.
 */
package com.zy.gamapp.family

data class DataWrap(
    val data: FamilyStatistics,
    var famlies: Families
)
