/*
 * Priority levels for pops; a smaller number is shown first.
 */
package com.zy.gamlib.base.popmanager

class PopPriority {

    companion object {
        const val PRIORITY_HIGHEST = 1

        const val PRIORITY_HIGH = 2

        const val PRIORITY_MEDIUM = 3

        const val PRIORITY_LOW = 4
    }



}
