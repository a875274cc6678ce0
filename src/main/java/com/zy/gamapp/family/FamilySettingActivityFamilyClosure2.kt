/*
 * Supplies the cached family. Callers must ensure FamilyCache.hasFamily() is true, otherwise the
 * !! throws NullPointerException.
 */
package com.zy.gamapp.family

import family.state.FamilyCache

internal object FamilySettingActivityFamilyClosure2 : () -> Family {
    override fun invoke(): Family {
        val familyWrapJson =
            FamilyCache.takeIf { it.hasFamily() }?.familyWrap

        return familyWrapJson!!.family
    }
}
