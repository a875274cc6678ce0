/*
 * Holds one light-makeup preset: resource ids, an optional key, adjustable makeup and filter
 * intensities, and four LightMakeUpEnum layers.
 */
package com.faceunity.nama.data

/**
 * Only intensity and filterIntensity can change after construction.
 */
data class LightMakeupBean(
    val nameRes: Int,
    val iconRes: Int,
    val key: String?,
    var intensity: Double,
    val filterName: String,
    var filterIntensity: Double,
    val lipIntensity: Double = 1.0,
    val blusher: LightMakeupSource.LightMakeUpEnum,
    val eyeBrow: LightMakeupSource.LightMakeUpEnum,
    val lip: LightMakeupSource.LightMakeUpEnum,
    val eyeShadowtex: LightMakeupSource.LightMakeUpEnum
)
