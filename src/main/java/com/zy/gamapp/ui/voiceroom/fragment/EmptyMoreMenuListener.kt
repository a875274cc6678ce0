/*
 * MoreMenuCallback whose effectSwitch and share methods both do nothing, for use where a listener
 * is required.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zy.gamapp.ui.voiceroom.dialog.MoreMenuDialog

class EmptyMoreMenuListener : MoreMenuDialog.MoreMenuCallback {
    override fun effectSwitch() {

    }

    override fun share() {

    }
}
