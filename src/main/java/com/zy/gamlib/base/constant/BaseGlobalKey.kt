/*
 * Holds one shared key string constant that ends in an underscore.
 */
package com.zy.gamlib.base.constant

object BaseGlobalKey {

    const val KEY_GIFT_RECIPROTOCAL = "key_gift_reciprotocal_"
}
