/*
 * Immutable record of one family setting; equality covers all six fields.
 */
package com.zy.gamapp.family

data class FamilySetting(
    val enabled: Boolean,
    val settingCode: String,
    val settingName: String,
    val famaleCharmLevel: Int,
    val maleRichLevel: Int,
    val sort: Int
) {

}
