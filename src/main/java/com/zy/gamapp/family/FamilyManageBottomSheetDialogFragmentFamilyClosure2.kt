package com.zy.gamapp.family

import family.state.FamilyCache

/**
 * Initializer of FamilyManageBottomSheetDialogFragment.family: the family of the cached own
 * family wrap (the sheet is only opened inside one's own family).
 */
object FamilyManageBottomSheetDialogFragmentFamilyClosure2 : () -> Family {
    override fun invoke(): Family = FamilyCache.familyWrap!!.family
}
