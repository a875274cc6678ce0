/*
 * Immutable value type holding a code string, an integer id and a remake text.
 */
package com.zy.gamapp.family

data class HomeTab(
    val code:String,
    val id:Int,
    val remake:String
)
