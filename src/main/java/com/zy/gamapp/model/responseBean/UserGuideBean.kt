/*
 * Groups an optional scene with family and live details; every field defaults to null.
 */
package com.zy.gamapp.model.responseBean

data class UserGuideBean(
    val scene: String? = null,
    val family: FamilyInfo? = null,
    val live: LiveInfo? = null
)
