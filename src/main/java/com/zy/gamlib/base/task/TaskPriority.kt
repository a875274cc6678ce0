package com.zy.gamlib.base.task

/** The order queued effect tasks run in: higher first, equal ones in arrival order. */
enum class TaskPriority {
    HIGH, DEFAULT, LOW
}
