/*
 * Callbacks for a selected position and a changed position.
 */
package com.zy.gamapp.dialogs

interface IndexListener {
    fun onPositionSelected(position: Int)
    fun onPositionChanged(position: Int)
}
