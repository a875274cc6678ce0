package app.config7

import uaid.UaidConfig

/**
 * Defaults let ZaidConfig() build with feature V2 off.
 */
data class ZaidConfig(
    val uaidConfig: UaidConfig = UaidConfig(),
    val enableFeatureV2: Boolean = false,
)
