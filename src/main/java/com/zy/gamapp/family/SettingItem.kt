/*
 * Holds one setting entry: content, newContent, a num count and a type string.
 */
package com.zy.gamapp.family

data class SettingItem(val content: String, val newContent: String, val num: Int, val type: String)
