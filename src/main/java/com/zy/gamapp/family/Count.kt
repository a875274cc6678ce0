/*
 * Holds a single integer count as an immutable value with data-class equality.
 */
package com.zy.gamapp.family

data class Count(
    val count: Int
)
