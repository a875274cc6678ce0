/*
 * Wraps the list of guide Task entries as a single data object.
 */
package com.zy.gamapp.family

data class FamilyManagerGuideTasks(
    val tasks: List<Task>
)
