/*
 * Immutable container holding the list of family settings, compared by that list.
 */
package com.zy.gamapp.family

data class FamilySettingWrap(
    val settings: List<FamilySetting>,

    ) {

}
