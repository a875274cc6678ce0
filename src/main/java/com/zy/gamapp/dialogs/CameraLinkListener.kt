/*
 * Callback contract for reporting a checked change, a link request and a confirmation.
 */
package com.zy.gamapp.dialogs

interface CameraLinkListener {
    fun onCheckedChanged(checked: Boolean)

    fun linkCamera(checked: Boolean)

    fun onConfirm()
}
