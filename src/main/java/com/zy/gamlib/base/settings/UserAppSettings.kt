/*
 * Per-user boolean flags kept by BaseSettings under the name "sp-settings-" plus the user id, so
 * different user ids read and write different stores; every flag defaults to false.
 */
package com.zy.gamlib.base.settings

import android.content.Context
import delegates.withDefaultProvider
import prefs.BaseSettings
import prefs.SharedPrefDelegate

class UserAppSettings(
    context: Context,
    userId: String
) : BaseSettings(context, "sp-settings-$userId") {

    /**
     * 是否禁用特效
     */
    var effectDisabled by withDefaultProvider(SharedPrefDelegate<Boolean>(), false)

    var isShowFamilyNewcomerGuide by withDefaultProvider(SharedPrefDelegate<Boolean>(), false)

    var agreeTencentMap by withDefaultProvider(SharedPrefDelegate<Boolean>(), false)
}
