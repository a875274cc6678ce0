package com.zy.gamapp.family

import cache.FamilyCache

internal object FamilySettingActivityFamilyClosure2 : () -> Family {
    override fun invoke(): Family {
        val familyWrapJson =
            FamilyCache.instance.takeIf { it.hasFamilyWrap() }?.familyWrap

        // Throws when the cache holds no family wrap.
        return familyWrapJson!!.family
    }
}
