/*
 * Callbacks for a LinkUser selection toggle and changed link mode and counts.
 */
package com.zy.gamapp.dialogs

import com.zy.gamapp.ui.live.bean.LinkUser

interface LinkUserListener {
    fun onLinkUserSelected(select:Boolean,linkUser: LinkUser)

    fun onLinkChanged(mode: Int, radioLinkPlayNum: Int, videoLinkPlayNum: Int)
}
