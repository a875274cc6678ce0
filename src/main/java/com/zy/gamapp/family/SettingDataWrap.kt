/*
 * Wraps a list of SettingItem entries in one settings field.
 */
package com.zy.gamapp.family

data class SettingDataWrap(val settings: ArrayList<SettingItem>)
