/*
 * Holds a list of OptUser entries in the field userList.
 */
package com.zy.gamapp.ui.voiceroom.bean

data class Users(
    val userList :List<OptUser>
)
