/*
 * Wraps a list of OnLineMemberInfo entries in one data class.
 */
package com.zy.gamapp.family

import java.util.ArrayList

/**
 * The reference is read-only but the ArrayList itself stays mutable.
 */
data class OnLineMembers(
    val onlineMembers: ArrayList<OnLineMemberInfo>
)
