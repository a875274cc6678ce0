/*
 * Declares one no-argument callback, onUpdate, for implementers to receive.
 */
package com.zy.gamapp.ui.live.dialog

interface ShareLiveListener {
    fun onUpdate()
}
