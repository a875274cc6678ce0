/*
 * Titled group of task items, held in a mutable ArrayList.
 */
package com.zy.gamapp.business

import java.util.ArrayList

data class TaskCategory(
    val title: String, // 任务类别名称
    val text: String,
    val items: ArrayList<TaskItem>
)
