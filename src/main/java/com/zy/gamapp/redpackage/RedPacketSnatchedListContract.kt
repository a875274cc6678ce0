/*
 * Pairs the view and presenter for the snatched-claims list, where the view shows claims, toasts
 * and errors, dismisses its dialog and supplies a Context.
 */
package com.zy.gamapp.redpackage

import android.content.Context

interface RedPacketSnatchedListContract {

    interface ListView {
        fun showSnatchedList(list: MutableList<GetRedPacketSnatchedListResult>?)

        fun showToast(msg: String)

        fun dismissDialog()

        fun showErrorMessage(message: String?)

        fun getContext(): Context
    }

    interface ListPresenter : AppConfig2<ListView>
}
