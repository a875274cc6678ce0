/*
 * Keeps a single mutable set of strings shared across the process.
 */
package com.zy.gamlib.base.constant

object Inlines {

    val luckyBagSet = HashSet<String>()
}
