/*
 * Holds constant keys for cached values. Every name ending in Prefix has a value ending in an
 * underscore, so anything appended stays separate from the prefix.
 */
package family.state

/**
 * Description:用于缓存的Key
 */
object CacheKeys {
    const val familyPrefix = "family_"
    const val userLuckyBagPrefix = "userLuckyBag_"
    const val splashPagePrefix = "splashPage_"
    const val extraCommon1Key = "extraCommon1"
    const val extraCommon2Key = "extraCommon2"
    const val extraCommon3Key = "extraCommon3"
    const val extraCommonKey = "extraCommon"
    const val keyFirstOpenSubsilyCardPrefix = "keyFirstOpenSubsilyCard_"
}
