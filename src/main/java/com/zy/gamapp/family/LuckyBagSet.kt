/*
 * Value type wrapping a mutable HashSet of uid strings, so duplicate uids collapse.
 */
package com.zy.gamapp.family

data class LuckyBagSet(
    val uids:HashSet<String>
)
