package com.zy.gamapp.base

/**
 * Single-method contract for an action the implementer performs on demand.
 */
interface Action {
    fun handleAction()
}
