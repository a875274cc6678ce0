// Stand-in for the carrier one-key login SDK's manager (com.chuanglan.shanyan_sdk.OneKeyLoginManager): no carrier gateway can be reached here, so pre-login and login report "not available" and the app falls back to phone login.
package com.chuanglan.shanyan_sdk

import android.content.Context
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

class OneKeyLoginManager private constructor() {
    fun interface PrivacyClickListener {
        fun onClick(url: String, title: String)
    }

    private var appId: String? = null
    private var context: Context? = null
    private var uiConfig: ShanYanUIConfig? = null
    private var privacyClickListener: PrivacyClickListener? = null
    private var actionListener: ActionListener? = null
    private var checkBoxChecked = false
    private var privacyChecked = false

    /** Initialises with the app id; the check is local, so it succeeds. */
    fun init(context: Context, appId: String, listener: InitListener) {
        this.context = context.applicationContext
        this.appId = appId
        listener.getInitStatus(CODE_OK, "{\"appId\":\"$appId\"}")
    }

    fun aBBbb(context: Context) {
        this.context = context.applicationContext
    }

    /** Pre-login asks the carrier gateway for the device's number. */
    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        listener.getPhoneInfoStatus(CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun setAuthThemeConfig(portrait: ShanYanUIConfig?, landscape: ShanYanUIConfig?) {
        uiConfig = portrait ?: landscape
    }

    fun openLoginAuth(fullScreen: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
        openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun performLoginClick() {
        actionListener?.ActionListn(ACTION_LOGIN_CLICK, CODE_UNAVAILABLE, UNAVAILABLE)
    }

    fun setCheckBoxValue(checked: Boolean) {
        checkBoxChecked = checked
        actionListener?.ActionListn(ACTION_CHECKBOX, if (checked) 1 else 0, "")
    }

    fun BAaab(checked: Boolean) {
        privacyChecked = checked
    }

    fun AbBAAABaB(listener: PrivacyClickListener) {
        privacyClickListener = listener
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /** Closes the login page (there is none open) and forgets its configuration. */
    fun finishAuthActivity() {
        uiConfig = null
    }

    fun removeAllListener() {
        privacyClickListener = null
        actionListener = null
    }

    fun clearScripCache(context: Context) {
        checkBoxChecked = false
        privacyChecked = false
    }

    companion object {
        const val CODE_OK = 1000
        const val CODE_UNAVAILABLE = 1023
        const val ACTION_CHECKBOX = 2
        const val ACTION_LOGIN_CLICK = 3
        const val UNAVAILABLE = "{\"message\":\"one-key login is not available on this device\"}"

        private val manager = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = manager
    }
}
