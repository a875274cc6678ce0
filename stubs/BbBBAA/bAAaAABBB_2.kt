// Stand-in for the carrier one-key login SDK's manager (renamed in the code): no carrier gateway can be reached here, so pre-login and login report "not available" and the app falls back to phone login.
package BbBBAA

import android.content.Context
import app.callback3.AAbBbbABBA_2
import app.callback3.AabAABbaa_2
import app.callback3.BaBbAAAb_2
import app.callback3.aaaBBAB_2
import bbABaAa.BaAAbbBbaB_2

class bAAaAABBB_2 private constructor() {
    fun interface PrivacyClickListener {
        fun onClick(url: String, title: String)
    }

    fun interface ActionListener {
        fun onAction(type: Int, code: Int, message: String)
    }

    private var appId: String? = null
    private var context: Context? = null
    private var uiConfig: BaAAbbBbaB_2? = null
    private var privacyClickListener: PrivacyClickListener? = null
    private var actionListener: ActionListener? = null
    private var checkBoxChecked = false
    private var privacyChecked = false

    /** Initialises with the app id; the check is local, so it succeeds. */
    fun AbAbb(context: Context, appId: String, listener: aaaBBAB_2) {
        this.context = context.applicationContext
        this.appId = appId
        listener.onResult(CODE_OK, "{\"appId\":\"$appId\"}")
    }

    fun aBBbb(context: Context) {
        this.context = context.applicationContext
    }

    /** Pre-login asks the carrier gateway for the device's number. */
    fun aaBaaaaabB(listener: AAbBbbABBA_2) {
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun BABbaBAaaA(portrait: BaAAbbBbaB_2?, landscape: BaAAbbBbaB_2?) {
        uiConfig = portrait ?: landscape
    }

    fun aAabAb(fullScreen: Boolean, openListener: AabAABbaa_2, loginListener: BaBbAAAb_2) {
        openListener.onResult(CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun aBAAbaAb() {
        actionListener?.onAction(ACTION_LOGIN_CLICK, CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun baaaBBbbb(checked: Boolean) {
        checkBoxChecked = checked
        actionListener?.onAction(ACTION_CHECKBOX, if (checked) 1 else 0, "")
    }

    fun BAaab(checked: Boolean) {
        privacyChecked = checked
    }

    fun AbBAAABaB(listener: PrivacyClickListener) {
        privacyClickListener = listener
    }

    fun BAAAb(listener: ActionListener) {
        actionListener = listener
    }

    /** Closes the login page (there is none open) and forgets its configuration. */
    fun bAAaAABBB() {
        uiConfig = null
    }

    fun AAbaA() {
        privacyClickListener = null
        actionListener = null
    }

    fun aaBAABBaB(context: Context) {
        checkBoxChecked = false
        privacyChecked = false
    }

    companion object {
        const val CODE_OK = 1000
        const val CODE_UNAVAILABLE = 1023
        const val ACTION_CHECKBOX = 2
        const val ACTION_LOGIN_CLICK = 3
        const val UNAVAILABLE = "{\"message\":\"one-key login is not available on this device\"}"

        private val manager = bAAaAABBB_2()

        @JvmStatic
        fun aaAA(): bAAaAABBB_2 = manager
    }
}
