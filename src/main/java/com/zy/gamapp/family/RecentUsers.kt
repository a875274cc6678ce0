/*
 * Wraps a mutable list of recent user entries in one object.
 */
package com.zy.gamapp.family

data class RecentUsers(
    val userList: ArrayList<RecentUserInfo>
)
