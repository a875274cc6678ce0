/*
 * Holds two integer feature flags, each on only when it equals 1. The home-page methods ignore
 * both flags and return constants.
 */
package com.zy.gamapp.model.responseBean

data class AppFeature(
    val familyOpenFlag: Int,
    val voiceOpenFlag: Int,
) {
    fun getHomePageVersion(): Int {
        return 1
    }

    fun isHomePageVersionV2(): Boolean {
        return false
    }

    fun isOpenFamily(): Boolean {
        return familyOpenFlag == 1
    }

    fun isOpenVoiceRoom(): Boolean {
        return voiceOpenFlag == 1
    }
}
