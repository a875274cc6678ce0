/*
 * Wraps the blacklisted users in a mutable list under userList.
 */
package com.zy.gamapp.family

data class BlackListMembers(
    val userList: ArrayList<BlackListItem>
)
