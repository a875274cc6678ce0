/*
 * Applies a successful login response to the shared UserInfo singleton and SPUtils preferences,
 * then hands control back to the activity. Steps run in order: UserInfo fields first, then
 * preferences, then gender and the live-open flag.
 */
package com.zy.gamapp.ui.mine.bindphone

import com.blankj.utilcode.util.SPUtils
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.LoginResponse
import contract.AppConfig2
import constants.AppConstants
import callback.BannedDialogCallback

class LoginSuccessCallback(
    private val response: LoginResponse?,
    private val activity: LoginBindPhoneActivity
) : BannedDialogCallback<Any> {

    override fun onResult(result: Any?) {
        UserInfo.getInstance().apply {
            userId = response?.userId.toString()
            userSig = response?.sinVal
            token = response?.token
            // The !! throws if the response or its regDate is null; the earlier UserInfo fields
            // are already set by then, but no preference has been written yet.
            regData = response?.regDate!!
        }
        UserInfo.getInstance().newUserFlag = response!!.newUserFlag

        SPUtils.getInstance().apply {
            put("sp_is_real_name", response.isRealNameAuthPassed)
            put("sp_last_login", AppConstants.lastLoginType)
            put("sp_url_cos_head", response.cosFileHost)
            put("sp_url_cos_source_head", response.getSourceHost)
        }

        // Gender 0 leaves the stored value untouched, 1 maps to "man" and any other nonzero value
        // to "women".
        if (response.userGender != 0) {
            UserInfo.getInstance().gender =
                if (response.userGender == 1) "man" else "women"
        }

        AppConfig2.liveOpenState = response.isLiveOpenState
        // Must run last so onUserReady sees the user, preferences and live flag already updated.
        activity.onUserReady()
    }

    override fun cancel() {
        // The qualified super call runs BannedDialogCallback's own implementation; register below
        // does the same.
        super<BannedDialogCallback>.cancel()
    }

    override fun register() {
        super<BannedDialogCallback>.register()
    }
}
