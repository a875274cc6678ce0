/*
 * Immutable settings record; use the generated copy() to change any field.
 */
package com.zy.gamapp.business

data class NobleSetting(
    val leftTrialInfo:String,
    val muteUserCount :Int,
    val hideMyself:Boolean,
    val muteMsg:Int,
)
