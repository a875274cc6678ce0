package com.zy.gamapp.base

/**
 * Single-method contract for an action the implementer performs on demand (AppState runs it
 * when the app comes to the foreground on that screen).
 */
interface Action {
    fun run()
}
