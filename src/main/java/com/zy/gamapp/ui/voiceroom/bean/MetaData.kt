/*
 * Pairs a string key with a string data value.
 */
package com.zy.gamapp.ui.voiceroom.bean

data class MetaData(
    val key: String,
    val data: String,
)
