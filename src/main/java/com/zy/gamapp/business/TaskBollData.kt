/*
 * Holds exactly one non-null TaskBall as its only field.
 */
package com.zy.gamapp.business

data class TaskBollData(
    val taskBall: TaskBall
)
